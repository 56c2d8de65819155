package com.garronia.module.website;

import android.content.Intent;
import android.webkit.WebView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.module.ContentSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The website menu entry loads its page in the WebView; the menu opens it in a browser or
 * shares it; a document link goes to an external viewer. The WebView engine's callbacks
 * (page started, link tapped) are played by the test, as Robolectric's WebView loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteJobTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void websiteLoadsThePageAndItsMenuOpensOrSharesIt() throws Exception {
        WebsiteActivity site = (WebsiteActivity) ContentSteps.openEntry("Website");
        String page = BackendServer.current().url("/pages/about");
        WebView web = (WebView) site.findViewById(R.id.webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView never starts a page, so the callback is played by hand before the
        // menu is used.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);

        site.showMenu(null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView items = dialog.getListView();
        // The menu has exactly two items: index 0 opens the page in a browser and index 1 shares
        // it.
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Open in browser", AppDriver.text(items.getAdapter().getView(0, null, items)));
        ShadowAlertDialog menu = shadowOf(dialog);
        menu.clickOnItem(0);
        // started waits for the next intent the activity starts and fails if none comes.
        Intent browser = ContentSteps.started(site);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        site.showMenu(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Sharing starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent share = ContentSteps.started(site).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        String pdf = BackendServer.current().url("/files/ebook_b1.pdf");
        // A true result means the WebView does not load the PDF itself; the activity hands the
        // link to an external viewer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
        Intent viewer = ContentSteps.started(site);
        assertNotNull(viewer.getData());
        assertEquals(pdf, viewer.getDataString());
    }
}
