package com.garronia.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.single_theme.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview build's manager screen. R.bool.is_app_preview is false in this build and a
 * test can't flip a resource, so each test sets what MyApplication.onCreate sets for a preview
 * build (isPreview, shopId 0, apiKey "apikey") and then starts the app from the splash, which
 * opens the manager screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    static LoginManagerUserPasswordActivity managerScreen() throws Exception {
        AppDriver.startBackend();
        MyApplication app = MyApplication.getInstance();
        app.isPreview = true;
        app.shopId = 0;
        app.apiKey = "apikey";
        Intent next = AppDriver.nextScreen(AppDriver.launch(), 20000);
        assertNotNull("splash opened nothing", next);
        assertEquals(LoginManagerUserPasswordActivity.class.getName(), next.getComponent().getClassName());
        return (LoginManagerUserPasswordActivity) AppDriver.open(next);
    }

    /** The shop found: the app takes its id and key and the splash, started again, opens its home screen. */
    static void assertOpensTheShop(Activity screen) throws Exception {
        Intent splash = AppDriver.nextScreen(screen, 10000);
        assertNotNull("no splash", splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        MyApplication app = MyApplication.getInstance();
        assertEquals(1, app.shopId);
        assertEquals("garronia-demo-api-key", app.apiKey);
        Intent home = AppDriver.nextScreen(AppDriver.open(splash), 20000);
        assertNotNull("no home screen", home);
        assertEquals(LineMenuLayoutActivity.class.getName(), home.getComponent().getClassName());
    }

    static AlertDialog alert() {
        return AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
        }, 10000);
    }

    // Open an app by its preview code (keypad); an unknown code finds nothing.
    @Test
    public void previewCodeOpensTheApp() throws Exception {
        LoginManagerUserPasswordActivity screen = managerScreen();
        screen.codeField.setText("00000");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.not_found_app), String.valueOf(shadowOf(alert()).getTitle()));
        assertNull(AppDriver.nextScreen(screen, 100));

        screen.demoAction(null);
        assertOpensTheShop(screen);
        assertEquals("123456", PreferenceManager.getDefaultSharedPreferences(screen).getString("preview_code", ""));
    }

    // "Latest app" opens a shop already stored in its current version from the splash at once.
    @Test
    public void latestAppReopensTheStoredShop() throws Exception {
        LoginManagerUserPasswordActivity screen = managerScreen();
        screen.demoAction(null);
        assertOpensTheShop(screen);

        Activity again = AppDriver.open(new Intent(screen, LoginManagerUserPasswordActivity.class));
        again.findViewById(R.id.btnLatestApp).performClick();
        Intent splash = AppDriver.nextScreen(again, 10000);
        assertTrue(splash.getBooleanExtra("force_open_app", false));
        Intent home = AppDriver.nextScreen(AppDriver.open(splash), 20000);
        assertNotNull("no home screen", home);
        assertEquals(LineMenuLayoutActivity.class.getName(), home.getComponent().getClassName());
    }

    // The manager's e-mail and password find his app; a wrong password is refused.
    @Test
    public void managerSignInOpensHisApp() throws Exception {
        LoginManagerUserPasswordActivity screen = managerScreen();
        ((EditText) screen.findViewById(R.id.txtEmail)).setText("manager@garronia.test");
        ((EditText) screen.findViewById(R.id.txtPassword)).setText("wrong");
        screen.findViewById(R.id.btnSignIn).performClick();
        AlertDialog refused = alert();
        assertEquals("Invalid e-mail or password", String.valueOf(shadowOf(refused).getMessage()));
        refused.dismiss();

        ((EditText) screen.findViewById(R.id.txtPassword)).setText("manager1234");
        screen.findViewById(R.id.btnSignIn).performClick();
        assertOpensTheShop(screen);
    }

    // "About us" opens the maker's app (preview code 999999) without remembering it.
    @Test
    public void aboutUsOpensTheMakersApp() throws Exception {
        LoginManagerUserPasswordActivity screen = managerScreen();
        screen.findViewById(R.id.btnAboutUs).performClick();
        assertOpensTheShop(screen);
        assertNull(PreferenceManager.getDefaultSharedPreferences(screen).getString("preview_code", null));
    }

    // Facebook: the app's handling of a Facebook sign-in result (the SDK's sign-in can't run here).
    @Test
    public void facebookResultOpensTheManagersApp() throws Exception {
        LoginManagerUserPasswordActivity screen = managerScreen();
        AccessToken token = new AccessToken("fb-token", "fb-app", "10001", Collections.singleton("email"), null, null, null, null, null);
        new FacebookLoginCallback(screen).onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet()));
        assertOpensTheShop(screen);
    }
}
