package com.garronia.module.order;

import android.app.Activity;
import android.content.Intent;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;

import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Json;

import static org.junit.Assert.assertNotNull;

/**
 * Test support for the order, coupon and point jobs: a member who logged in on an earlier run.
 * The account routes (/login) are not in the stand-in yet, so the session is opened on the
 * stand-in and the app is left holding what its login stores (LoginSuccessListenerAlt saves the
 * whole /login reply as the profile, with data.session.session_token); SplashActivity then loads
 * it into ModuleResolver.appConfig as on any start.
 */
public final class ShopMember {
    private ShopMember() {
    }

    /** Opens a session for the seed member m1 and stores the login reply the app keeps. */
    public static String logIn() {
        BackendServer server = BackendServer.current();
        String token = server.openSession("m1");
        Map<String, Object> data = BackendServer.asMap(Json.copy(server.find("members", "code", "m1")));
        data.remove("password");
        data.put("session", BackendServer.map("session_token", token));
        MyApplication app = MyApplication.getInstance();
        ConfigLoader.saveProfile(app, Json.write(BackendServer.map("status", 1, "data", data)), app.shopId);
        return token;
    }

    /** Starts the stand-in (seed replacements applied), logs m1 in if asked, and opens the home screen. */
    public static Activity home(boolean loggedIn, String... seedReplacements) throws Exception {
        startBackend(seedReplacements);
        if (loggedIn) logIn();
        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("no home screen", home);
        return AppDriver.open(home);
    }

    /**
     * AppDriver.startBackend, waiting (up to 10 minutes) while another test run holds the port
     * the app's settings name.
     */
    public static BackendServer startBackend(String... seedReplacements) throws Exception {
        for (long end = System.currentTimeMillis() + 600000; ; ) {
            try {
                return AppDriver.startBackend(seedReplacements);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(1000 + (long) (Math.random() * 2000));
            }
        }
    }

    /** Taps the entry and opens the screen it starts, waiting until its list shows rows. */
    public static Activity tapAndList(Activity screen, String entry) throws Exception {
        Intent next = AppDriver.tap(screen, entry, 5000);
        assertNotNull("nothing opened for " + entry, next);
        Activity opened = AppDriver.open(next);
        AppDriver.waitFor(() -> AppDriver.entries(opened).isEmpty() ? null : true, 10000);
        return opened;
    }

    /** The state list of the running stand-in (orders, member_coupons, point_history, ...). */
    public static java.util.List<Map<String, Object>> state(String key) {
        return BackendServer.current().list(key);
    }
}
