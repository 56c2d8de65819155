package com.garronia.module.order;

import android.app.Activity;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * Orders and payment (J12-J16), reached from the home screen's menu entries.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void explore() throws Exception {
        Activity history = ShopMember.tapAndList(ShopMember.home(true), "My Orders");
        System.out.println("XX " + history.getClass() + " " + AppDriver.entries(history));
    }
}
