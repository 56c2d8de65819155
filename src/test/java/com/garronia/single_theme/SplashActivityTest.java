package com.garronia.single_theme;

import android.app.AlertDialog;
import android.content.Intent;

import com.garronia.AppDriver;
import com.garronia.application.MyApplication;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.model.ThemeSpec;

import org.junit.After;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start from SplashActivity against the backend stand-in: shop check, theme fetch, image
 * download and store, home screen; and the branches the start rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void cleanInstallReachesTheHomeScreenListingTheTheme() throws Exception {
        AppDriver.startBackend();
        SplashActivity splash = AppDriver.launch();
        Intent home = AppDriver.nextScreen(splash, 20000);

        assertNotNull("no home screen", home);
        assertEquals(LineMenuLayoutActivity.class.getName(), home.getComponent().getClassName());
        MyApplication app = MyApplication.getInstance();
        assertTrue(new File(app.storageRoot, app.accessChecker.spec.topBg).exists());
        assertTrue(new File(app.storageRoot, app.accessChecker.tabs.get(0).imagePath).exists());

        List<String> entries = AppDriver.entries(AppDriver.open(home));
        assertEquals(app.accessChecker.tabs.size(), entries.size());
        assertTrue(entries.get(0), entries.get(0).contains(app.accessChecker.tabs.get(0).name));
    }

    @Test
    public void secondStartWithUpToDateCacheDownloadsNothing() throws Exception {
        AppDriver.startBackend();
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(), 20000));
        MyApplication app = MyApplication.getInstance();
        File icon = new File(app.storageRoot, app.accessChecker.tabs.get(0).imagePath);
        assertTrue(icon.setLastModified(1000L));

        Intent home = AppDriver.nextScreen(AppDriver.launch(), 20000);

        assertEquals(LineMenuLayoutActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1000L, icon.lastModified());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() throws Exception {
        AppDriver.startBackend("\"version\": \"2.1.3\"", "\"version\": \"2.2.0\"");
        SplashActivity splash = AppDriver.launch();

        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog, 20000);

        assertNotNull(dialog);
        assertTrue(shadowTitle(dialog).contains("2.2.0"));
        assertNull(AppDriver.nextScreen(splash, 300));
    }

    @Test
    public void serverErrorReplyShowsItsMessage() throws Exception {
        AppDriver.startBackend("\"api_key\": \"garronia-demo-api-key\"", "\"api_key\": \"another-key\"");
        SplashActivity splash = AppDriver.launch();

        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog, 20000);

        assertNotNull(dialog);
        assertEquals("Invalid API key", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertNull(AppDriver.nextScreen(splash, 300));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void tallPhoneTakesTheTallContentImage() throws Exception {
        JSONObject images = new JSONObject().put("retinaTablet", "tablet.png").put("iphone5", "tall.png");
        JSONObject theme = new JSONObject().put("content",
                new JSONObject().put("bg", "").put("image", "content.png").put("image_image", images));

        ThemeSpec spec = ThemeSpec.fromJson(RuntimeEnvironment.getApplication(), theme);

        assertEquals("tall.png", spec.contentImageImage);
    }

    private static String shadowTitle(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }
}
