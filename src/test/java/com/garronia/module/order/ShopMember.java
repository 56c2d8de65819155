package com.garronia.module.order;

import android.app.Activity;
import android.content.Intent;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.model.UserAccount;
import com.garronia.model.db.ConfigLoader;

import stub.backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Test support for the order, coupon and point jobs: the seed member m1 (demo@garronia.test,
 * password demo1234) logs in through the app's own login call (UserAccount.login, what the member
 * screen's form sends), which stores the profile with its session token; SplashActivity then loads
 * it into ModuleResolver.appConfig as on any start of a logged-in app.
 */
public final class ShopMember {
    private ShopMember() {
    }

    /** Logs m1 in through the app's login call and waits for the stored profile. */
    public static void logIn() {
        MyApplication app = MyApplication.getInstance();
        UserAccount[] result = new UserAccount[1];
        UserAccount.login(app, "demo@garronia.test", "demo1234", "test-login", (account, error) -> {
            assertNull(error == null ? null : error.message, error);
            result[0] = account;
        });
        assertNotNull("login failed", AppDriver.waitFor(() -> result[0], 10000));
        assertNotNull(ConfigLoader.load(app, app.shopId).sessionToken);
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
}
