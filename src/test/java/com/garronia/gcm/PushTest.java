/*
 * Drives the app's GCM push handling under Robolectric. Each test starts BackendServer and
 * launches through the splash, then hands a data Bundle built by push() to MyGcmListenerService on
 * a worker thread and reads the notifications held by the shadow NotificationManager. tap()
 * replays a notification's content intent through SplashActivity and returns the screen the splash
 * opens. The Play services shadow lets the home screens go on to registration, and the last test
 * runs RegistrationIntentService by hand and polls the backend's "devices" object for the token.
 * After each test the backend is stopped and the chat server's port is awaited.
 */
package com.garronia.gcm;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.garronia.AppDriver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.module.order.ShopMember;
import com.garronia.single_theme.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push shows a notification and updates the badges; tapping it opens its item through the
 * splash; device registration sends the token to /setDevice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class PushTest {

    /** Robolectric has no Play services app; the home screens check for it before registering. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        /**
         * Because com.google.android.gms.common is listed in instrumentedPackages, Robolectric
         * routes this method of GoogleApiAvailability through the shadow, so every availability
         * check in the app answers SUCCESS.
         */
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Runs after every test, failed ones included, so a backend left running cannot hold the port
     * for the next test.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
        // Its chat stand-in goes a moment later; the next test class (another sandbox) needs the port.
        AppDriver.waitFor(() -> stub.backend.ChatServer.current() == null ? true : null, 5000);
    }

    @Test
    public void aPushIsShownAndTappingItOpensItsItemThroughTheSplash() throws Exception {
        AppDriver.startBackend();
        // Signs a member in before the launch, so the app starts with a member already logged in.
        ShopMember.logIn();
        // Only waits until the splash has picked its next screen; that screen is never opened
        // here.
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(), 20000));
        // Each row is {type, ref_id, expected activity under com.garronia.module}. For example
        // {"1", "p2", "product_feed.Detail01Activity"}: a push of type "1" with ref_id "p2" must
        // open com.garronia.module.product_feed.Detail01Activity with extra ref_id "p2".
        String[][] pushes = {
                {"1", "p2", "product_feed.Detail01Activity"}, {"2", "n1", "news_feed.Detail01Activity"},
                {"3", "1", "coupon.CouponDetailActivity"}, {"4", "i2", "information_feed.InformationDetail01Activity"},
                {"5", "b1", "ebook.Detail01Activity"}, {"6", "e1", "event.Detail01Activity"},
                {"7", "gc2", "gallery.GalleryViewer01Activity"}, {"8", "pt1", "point.Detail01Activity"},
                {"99", "ORD0001", "order.OrderDetailActivity"}};
        for (String[] push : pushes) {
            // The message is "Item " plus the ref id, the badge is "2" and there is no image;
            // receive() fails unless exactly one notification appears.
            Notification shown = receive(push("Item " + push[1], push[0], push[1], "2", null));
            assertEquals("Item " + push[1], shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            Intent opened = tap(shown);
            // push[0], the type, is the assertion message, so a failure names the push type that
            // opened the wrong screen.
            assertEquals(push[0], "com.garronia.module." + push[2], opened.getComponent().getClassName());
            // The type "99" row is checked on its screen class only, not on a ref_id extra.
            if (!push[0].equals("99")) assertEquals(push[1], opened.getStringExtra("ref_id"));
        }
    }

    @Test
    public void aPushWithAnImageShowsItAsABigPicture() throws Exception {
        AppDriver.startBackend();
        assertNotNull(AppDriver.nextScreen(AppDriver.launch(), 20000));

        // The image URL comes from the running BackendServer, so the listener can load the
        // picture; the notification must then carry EXTRA_PICTURE, i.e. the big-picture style.
        Notification shown = receive(push("Sale", "2", "n1", "1", BackendServer.current().url("/images/notif_1.png")));

        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aChatPushUpdatesTheHomeBadgeAndInTheBackgroundOpensTheChat() throws Exception {
        AppDriver.startBackend();
        LineMenuLayoutActivity home = (LineMenuLayoutActivity) AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        // Chat push: type "100", no ref_id, badge "5". The "data" JSON below puts
        // total_user_unread at 5, the value later expected in the badge_notification preference
        // and on the Chat row.
        Bundle chat = push("Hello", "100", null, "5", null);
        chat.putString("data", "{\"total_user_unread\":5}");

        // In the foreground a chat push only rings and vibrates.
        assertEquals(0, deliver(chat).size());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(home).getInt("badge_notification", 0));
        assertEquals(5, badgeOf(home, "Chat"));
        assertTrue(shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // Sets the app's only listed process to IMPORTANCE_CACHED through the ActivityManager
        // shadow, so the same chat push now finds the app in the background and posts a
        // notification.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(home.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        Intent opened = tap(receive(chat));
        assertEquals("com.garronia.module.chat.Chat01Activity", opened.getComponent().getClassName());
    }

    @Test
    public void theHomeScreenRegistersTheDeviceTokenWithSetDevice() throws Exception {
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        // Robolectric records started services instead of running them; the first one the home
        // screen started must be the registration service.
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());

        // Builds the service and calls onHandleIntent on the test thread, since the recorded start
        // never runs it.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().get().onHandleIntent(service);

        String token = com.garronia.application.MyApplication.getInstance().registrationId;
        assertTrue(token != null && !token.isEmpty());
        // Polls for up to 10 s, because the device may reach the backend after onHandleIntent
        // returns. The lambda returns the device map whose device_token equals the token, or null
        // to keep waiting.
        Map<String, Object> device = AppDriver.waitFor(() -> {
            for (Object d : BackendServer.current().object("devices").values()) {
                if (token.equals(BackendServer.asMap(d).get("device_token"))) return BackendServer.asMap(d);
            }
            return null;
        }, 10000);
        assertNotNull("no device with the token on the server", device);
        assertEquals("android", device.get("device_type"));
    }

    /** The number on the visible badge of the home row showing the text, or -1. */
    private static int badgeOf(Activity home, String entry) {
        // Each row is built fresh through getView(i, null, list) and matched on its whole text;
        // only the row's direct children are searched for a visible ImageView holding a
        // BadgeDrawable. Returns -1 when no row matches or the matching row shows no badge.
        android.widget.AdapterView<?> list = AppDriver.list(home.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (!AppDriver.text(row).equals(entry)) continue;
            for (int j = 0; j < ((android.view.ViewGroup) row).getChildCount(); j++) {
                android.view.View v = ((android.view.ViewGroup) row).getChildAt(j);
                if (v.getVisibility() == android.view.View.VISIBLE && v instanceof android.widget.ImageView
                        && ((android.widget.ImageView) v).getDrawable() instanceof cn.nekocode.badge.BadgeDrawable) {
                    return ((cn.nekocode.badge.BadgeDrawable) ((android.widget.ImageView) v).getDrawable()).getNumber();
                }
            }
        }
        return -1;
    }

    private static Bundle push(String message, String type, String refId, String badge, String imageUrl) {
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("type", type);
        data.putString("ref_id", refId);
        data.putString("badge", badge);
        // The image_url key is left out entirely when there is no image; a null refId is still
        // stored under ref_id.
        if (imageUrl != null) data.putString("image_url", imageUrl);
        return data;
    }

    /** Delivers the push and returns the one notification it posted. */
    private static Notification receive(Bundle data) throws Exception {
        List<Notification> all = deliver(data);
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Delivers the push as GCM does (on a worker thread) and returns the notifications then shown. */
    private static List<Notification> deliver(Bundle data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so the returned list holds only this push's; without it,
        // the loop in the first test would pile up one more notification per row.
        manager.cancelAll();
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        // onMessageReceived runs off the main thread as GCM does it; the loop below waits in 20 ms
        // steps until the worker ends before the shadow's notifications are read.
        Thread worker = new Thread(() -> service.onMessageReceived("gcm", data));
        worker.start();
        while (worker.isAlive()) AppDriver.waitFor(() -> null, 20);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the notification: starts the splash it holds and returns the screen the splash opens. */
    private static Intent tap(Notification notification) throws Exception {
        // The PendingIntent shadow keeps the intent it would launch; that intent must target
        // SplashActivity.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Granted before the splash is built, so the splash runs with the storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the splash through create, start and resume; nextScreen then reports the
        // intent it starts.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent next = AppDriver.nextScreen(activity, 20000);
        assertNotNull("the splash opened nothing", next);
        return next;
    }
}
