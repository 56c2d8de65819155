/*
 * Opens the form entry in a WebView and plays a page's file input by calling the WebView's chrome
 * client directly. One test grants the camera permission and checks that the chooser wraps a
 * get-content intent, and that the picked URI goes back through the page's callback. The other
 * leaves the permission out and checks that the callback gets null and that permission is
 * requested.
 */
package com.garronia.module.form;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.module.ContentSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stub.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The form menu entry shows the form in a WebView; a file input opens a file chooser whose
 * answer goes back to the page. The file input is played by the test through the WebView's
 * chrome client, as Robolectric's WebView runs no page.
 */
@RunWith(RobolectricTestRunner.class)
public class FormJobTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void fileInputOfTheFormPicksAFile() throws Exception {
        // The camera permission is granted before the form opens, so the file input goes straight
        // to the chooser instead of the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity form = ContentSteps.openEntry("Feedback Form");
        assertEquals(Form01Activity.class, form.getClass());
        WebView web = (WebView) form.findViewById(R.id.webView);
        // Holds whatever the chrome client passes back to the page's callback.
        AtomicReference<Uri[]> answer = new AtomicReference<>();

        // answer::set plays the page's callback, and the file chooser parameters are null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer::set, null);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The started chooser carries a get-content intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers the picked URI as the chooser's result to the form activity.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        assertArrayEquals(new Uri[]{picked}, answer.get());
    }

    @Test
    public void fileInputWithoutCameraPermissionAsksForIt() throws Exception {
        Activity form = ContentSteps.openEntry("Feedback Form");
        WebView web = (WebView) form.findViewById(R.id.webView);
        // Starts non-null, so the later null proves the callback was called with null rather than
        // never called.
        AtomicReference<Uri[]> answer = new AtomicReference<>(new Uri[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer::set, null);

        assertNull(answer.get());
        // With no camera permission, the form requests it under code 9002 instead of opening the
        // chooser.
        assertEquals(9002, shadowOf(form).getLastRequestedPermission().requestCode);
    }
}
