/*
 * Drives the notification list from a cold app start against the backend stub: open() starts the
 * stub, launches the app, waits for the home screen and taps its "Notifications" entry, and the
 * tests then read rows, force paging and tap rows to check which screen each would open. rows()
 * polls until enough rows are bound, and scrollToEnd() calls the screen's own onScroll handler to
 * fake the list reaching its last row. After each test the stub is stopped and the test waits for
 * the chat stub to be gone as well.
 */
package com.garronia.module.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;

import com.garronia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The notification list from the home screen, paged by the stand-in's /getNotificationList,
 * each row opening the item it points to.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /** What rows 1..8 of the seed (newest first) open: types 2, 1, 3, 4, 5, 6, 7, 8. */
    private static final String[][] TARGETS = {
            {"news_feed.Detail01Activity", "n1"}, {"product_feed.Detail01Activity", "p2"},
            {"coupon.CouponDetailActivity", "1"}, {"information_feed.InformationDetail01Activity", "i2"},
            {"ebook.Detail01Activity", "b1"}, {"event.Detail01Activity", "e1"},
            {"gallery.GalleryViewer01Activity", "gc2"}, {"point.Detail01Activity", "pt1"}};

    @After
    public void stopBackend() {
        BackendServer.stop();
        // Its chat stand-in goes a moment later; the next test class (another sandbox) needs the port.
        AppDriver.waitFor(() -> stub.backend.ChatServer.current() == null ? true : null, 5000);
    }

    /**
     * Seed has 12 notifications: a first page of 10, then a second of 2 fetched when the end of
     * the list is reached.
     */
    @Test
    public void listPagesToTheEndAndEachRowOpensItsItem() throws Exception {
        Notification01Activity screen = open();
        List<String> firstPage = rows(screen, 10);
        assertEquals(10, firstPage.size());
        assertEquals("December sale has started", firstPage.get(0));

        scrollToEnd(screen);
        List<String> all = rows(screen, 12);
        assertEquals(12, all.size());
        assertEquals("New Year sale is coming", all.get(11));
        scrollToEnd(screen);
        // The supplier never yields a value, so this simply waits the full 500 ms, giving any
        // extra page request time to arrive before the count is checked.
        AppDriver.waitFor(() -> null, 500);
        assertEquals("the end was reached: no more pages", 12, AppDriver.entries(screen).size());

        // TARGETS has 8 entries, so only rows 0 to 7 are tapped; each tap returns the intent the
        // row would start, and its class and ref_id extra must match.
        for (int i = 0; i < TARGETS.length; i++) {
            Intent item = AppDriver.tap(screen, all.get(i), 2000);
            assertEquals("com.garronia.module." + TARGETS[i][0], item.getComponent().getClassName());
            assertEquals(TARGETS[i][1], item.getStringExtra("ref_id"));
        }
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheList() throws Exception {
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        // Stopping the stub after the home screen is up but before the list opens makes the
        // notification load fail, which brings up the retry dialog polled for below.
        BackendServer.stop();
        Notification01Activity screen = (Notification01Activity) AppDriver.open(AppDriver.tap(home, "Notifications", 2000));
        AlertDialog retry = AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? d : null;
        }, 10000);
        assertNotNull("no retry dialog", retry);
        assertEquals(0, AppDriver.entries(screen).size());

        // The stub is restarted before the positive button is pressed, so the retry reaches a live
        // server and the first page of 10 loads.
        AppDriver.startBackend();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(10, rows(screen, 10).size());
    }

    private static Notification01Activity open() throws Exception {
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        Intent intent = AppDriver.tap(home, "Notifications", 2000);
        assertEquals("Notifications", intent.getStringExtra("layout_name"));
        return (Notification01Activity) AppDriver.open(intent);
    }

    private static List<String> rows(Activity screen, int count) {
        // If waitFor gives null because the count was not reached within 10 seconds, the rows
        // bound so far are returned, so the caller's size assertion reports the real count.
        List<String> rows = AppDriver.waitFor(() -> AppDriver.entries(screen).size() >= count ? AppDriver.entries(screen) : null, 10000);
        return rows != null ? rows : AppDriver.entries(screen);
    }

    /** What the list view reports when its last row comes into sight. */
    private static void scrollToEnd(Notification01Activity screen) {
        AbsListView list = (AbsListView) AppDriver.list(screen.getWindow().getDecorView());
        int count = list.getAdapter().getCount();
        // Example with 12 rows: first visible 7, 5 visible, 12 in total, so the last visible index
        // is 11, the last row; Math.max keeps the first index at 0 when fewer than 5 rows are
        // bound.
        screen.onScroll(list, Math.max(0, count - 5), 5, count);
    }
}
