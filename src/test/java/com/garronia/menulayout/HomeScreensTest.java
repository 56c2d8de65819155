package com.garronia.menulayout;

import android.app.Activity;
import android.content.Intent;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    static final String[] LAYOUTS = {"TAB", "DASHBOARD", "DASHBOARD_PORTAL", "DASHBOARD_SINGLE_LINE", "LINE", "RIGHT_LINE",
            "MENU_LIST", "SMART_LIST", "SMART_LIST_RIGHT", "SMART_LIST_CENTER", "SPORT_LIST", "MULTI_COLUMN_LIST", "BG_BOTTOM_COLUMN_SCROLL"};

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void explore() throws Exception {
        for (String layout : LAYOUTS) {
            try {
                AppDriver.startBackend("\"alias\": \"LINE\"", "\"alias\": \"" + layout + "\"", "\"force_reload\": 0", "\"force_reload\": 1");
                Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
                System.out.println("XX " + layout + " -> " + (home == null ? null : home.getComponent().getClassName()));
                Activity a = AppDriver.open(home);
                AppDriver.waitFor(() -> null, 300);
                System.out.println("XX entries " + AppDriver.entries(a).size() + " " + AppDriver.entries(a));
                System.out.println("XX text " + AppDriver.text(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("XX " + layout + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
