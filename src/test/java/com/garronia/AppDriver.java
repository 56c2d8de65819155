package com.garronia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garronia.application.MyApplication;
import com.garronia.single_theme.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric the way a user does: start it from SplashActivity against the
 * backend stand-in, read what a screen lists, tap an entry and open the screen it starts.
 */
public final class AppDriver {
    public static final Path SEED = Paths.get("stubs", "backend", "seed.json");

    private AppDriver() {
    }

    /**
     * Starts the stand-in from the seed with each {from, to} text replacement applied, on the port
     * the app's settings name, or on the port the system property backend.port gives (so that
     * several test runs can share a machine); the app's hosts are pointed at that port (the chat
     * socket at the next one). While another test run holds the port, tries again for up to ten
     * minutes.
     */
    public static BackendServer startBackend(String... replacements) throws Exception {
        String seed = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8);
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            seed = seed.replace(replacements[i], replacements[i + 1]);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
        int port = Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT);
        MyApplication app = MyApplication.getInstance();
        String host = "http://127.0.0.1:" + port;
        app.apiHostname = host;
        app.apiHostnameShopping = host;
        app.apiHostnameChat = host;
        app.apiHostnamePaymentVerify = host;
        app.socketHostname = "http://127.0.0.1:" + (port + 1);
        for (long end = System.currentTimeMillis() + 600000; ; Thread.sleep(1000)) {
            try {
                return BackendServer.start(port, file, null);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
            }
        }
    }

    /** Starts the stand-in (seed text replaced pairwise) and the app, and opens the home screen. */
    public static Activity home(String... seedReplacements) throws Exception {
        startBackend(seedReplacements);
        Intent home = nextScreen(launch(), 20000);
        if (home == null) throw new AssertionError("no home screen");
        return closePlayServicesNotice(open(home));
    }

    /**
     * Closes the home screen's notice that Play services are missing (Robolectric has none), as a
     * user would, so that waiting for the next dialog does not take it.
     */
    public static Activity closePlayServicesNotice(Activity home) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()).contains("Google Play services")) {
                dialog.dismiss();
            }
        }
        return home;
    }

    /** Performs a click on the view and returns the screen that starts. */
    public static Intent click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        return nextScreen(screen, 3000);
    }

    /** The latest dialog, once one other than a progress dialog is showing. */
    public static android.app.AlertDialog nextDialog() {
        android.app.AlertDialog dialog = waitFor(() -> {
            android.app.AlertDialog latest = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() && !(latest instanceof android.app.ProgressDialog) ? latest : null;
        }, 10000);
        if (dialog == null) throw new AssertionError("no dialog");
        return dialog;
    }

    /** The next dialog the action shows (earlier ones are forgotten first). */
    public static android.app.AlertDialog dialogAfter(Runnable action) {
        org.robolectric.shadows.ShadowAlertDialog.reset();
        org.robolectric.shadows.ShadowDialog.reset();
        action.run();
        return nextDialog();
    }

    /** The message a dialog shows. */
    public static String message(android.app.AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Taps the entry and opens the screen it starts. */
    public static Activity tapAndOpen(Activity screen, String entry) throws Exception {
        Intent next = tap(screen, entry, 10000);
        if (next == null) throw new AssertionError("nothing opened for " + entry);
        return open(next);
    }

    /** Taps the entry, opens the screen it starts and waits until that screen's list has rows. */
    public static Activity tapAndList(Activity screen, String entry) throws Exception {
        Activity opened = tapAndOpen(screen, entry);
        waitFor(() -> entries(opened).isEmpty() ? null : true, 10000);
        return opened;
    }

    /**
     * Runs the main looper, letting background tasks and Volley answer, until the supplier gives
     * a non-null value or the time is up (then null).
     */
    public static <T> T waitFor(Supplier<T> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.get();
            if (value != null) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * Launches SplashActivity as the launcher does, with storage access granted.
     */
    public static SplashActivity launch() {
        // FileProvider keeps its roots in a static map; each test has its own storage folder.
        try {
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new process holds no cart and no requests of an earlier test: the app keeps the last
        // loaded cart and its request queue in static fields.
        MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        MyApplication.cart = null;
        MyApplication.cartItems = null;
        MyApplication.shippingMethods = null;
        MyApplication.countries = null;
        MyApplication.pointSetting = null;
        Application app = RuntimeEnvironment.getApplication();
        // A device plays the app's sounds; Robolectric's media player plays those it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device gives the app a native library folder, which Fresco's loader (the chat) needs.
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Application.MODE_PRIVATE).getPath();
        return Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
    }

    /**
     * The next screen an activity started, waiting for it.
     */
    public static Intent nextScreen(Activity activity, long timeoutMillis) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity(), timeoutMillis);
    }

    /**
     * Creates, starts and resumes the screen an intent names.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first list or grid of the screen, or null.
     */
    public static AdapterView<?> list(View view) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = list(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The texts a view shows, its children's included (a web view's loaded HTML too), joined by " | ".
     */
    public static String text(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            texts.add(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * What each row of the screen's first list shows.
     */
    public static List<String> entries(Activity activity) {
        List<String> entries = new ArrayList<String>();
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        if (list == null) return entries;
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(text(adapter.getView(i, null, list)));
        }
        return entries;
    }

    /**
     * Taps the first row showing the text, returning the screen that starts, or null.
     */
    public static Intent tap(Activity activity, String entry, long timeoutMillis) {
        AdapterView<?> list = list(activity.getWindow().getDecorView());
        List<String> entries = entries(activity);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).contains(entry)) {
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return nextScreen(activity, timeoutMillis);
            }
        }
        return null;
    }
}
