package com.garronia.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.StaggeredGridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.garronia.AppDriver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the content job tests share: reach a module from the home screen, wait for what a screen
 * lists or shows, tap a row or a staggered-grid cell.
 */
public final class ContentSteps {
    public static final long WAIT = 10000;

    private ContentSteps() {
    }

    /** Starts the stand-in (seed replacements as in AppDriver.startBackend), launches the app, taps the home entry. */
    public static Activity openEntry(String entry, String... seed) throws Exception {
        return AppDriver.tapAndOpen(AppDriver.home(seed), entry);
    }

    /** The latest dialog other than a progress dialog and other than before, once one shows (else null). */
    public static android.app.AlertDialog message(android.app.Dialog before) {
        return AppDriver.waitFor(() -> {
            android.app.AlertDialog latest = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && !(latest instanceof android.app.ProgressDialog) ? latest : null;
        }, WAIT);
    }

    /** The rows of the screen's first list once it holds at least count of them (else what it holds). */
    public static List<String> rows(Activity screen, int count) {
        List<String> rows = AppDriver.waitFor(() -> {
            List<String> now = AppDriver.entries(screen);
            return now.size() >= count ? now : null;
        }, WAIT);
        return rows != null ? rows : AppDriver.entries(screen);
    }

    /** Everything the screen shows, once it contains text (else what it shows). */
    public static String shows(Activity screen, String text) {
        String shown = AppDriver.waitFor(() -> {
            String now = AppDriver.text(screen.getWindow().getDecorView());
            return now.contains(text) ? now : null;
        }, WAIT);
        return shown != null ? shown : AppDriver.text(screen.getWindow().getDecorView());
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of a staggered grid's cells once it holds at least count of them. */
    public static List<String> cells(Activity screen, int count) {
        StaggeredGridView grid = find(screen.getWindow().getDecorView(), StaggeredGridView.class);
        assertNotNull("no staggered grid", grid);
        List<String> cells = AppDriver.waitFor(() -> {
            ListAdapter adapter = grid.getAdapter();
            if (adapter == null || adapter.getCount() < count) return null;
            List<String> texts = new ArrayList<String>();
            for (int i = 0; i < adapter.getCount(); i++) texts.add(AppDriver.text(adapter.getView(i, null, grid)));
            return texts;
        }, WAIT);
        return cells != null ? cells : new ArrayList<String>();
    }

    /** Clicks the staggered-grid cell at position (the view its adapter binds) and opens the screen it starts. */
    public static Activity tapCell(Activity screen, int position) throws Exception {
        StaggeredGridView grid = find(screen.getWindow().getDecorView(), StaggeredGridView.class);
        grid.getAdapter().getView(position, null, grid).performClick();
        Intent next = AppDriver.nextScreen(screen, WAIT);
        assertNotNull("cell " + position + " opened nothing", next);
        return AppDriver.open(next);
    }

    /** The page of the screen's pager (R.id.pager) that shows text, once it does (else null). */
    public static View page(Activity screen, int pagerId, String text) {
        ViewGroup pager = (ViewGroup) screen.findViewById(pagerId);
        return AppDriver.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (AppDriver.text(pager.getChildAt(i)).contains(text)) return pager.getChildAt(i);
            }
            return null;
        }, WAIT);
    }

    /** The image view, once it shows a loaded bitmap (else null). */
    public static android.widget.ImageView loaded(android.widget.ImageView image) {
        return AppDriver.waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap() != null ? image : null, WAIT);
    }

    /** The screen the activity starts next (waiting for it). */
    public static Intent started(Activity screen) {
        Intent next = AppDriver.nextScreen(screen, WAIT);
        assertNotNull("nothing was started", next);
        return next;
    }

    /** The next started activity of the whole application, without waiting. */
    public static Intent startedByApp() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
