package com.garronia.module.order;

import android.app.Activity;
import android.content.Intent;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.model.UserAccount;
import com.garronia.model.db.ConfigLoader;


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
        AppDriver.startBackend(seedReplacements);
        if (loggedIn) logIn();
        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("no home screen", home);
        return AppDriver.closePlayServicesNotice(AppDriver.open(home));
    }
}
