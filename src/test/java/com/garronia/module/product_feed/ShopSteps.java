package com.garronia.module.product_feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.StaggeredGridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.module.order.ShopMember;
import com.garronia.util.ModuleResolver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Test steps of the shop jobs: the rows a product screen shows, whether it lists them in a
 * ListView/GridView or in the StaggeredGridView of the 3-column and 2-column layouts (whose cells
 * carry their own click listeners), and tapping one.
 */
public final class ShopSteps {
    private ShopSteps() {
    }

    /** The first StaggeredGridView with an adapter under the view, or null. */
    static StaggeredGridView staggered(View view) {
        if (view instanceof StaggeredGridView && ((StaggeredGridView) view).getAdapter() != null) return (StaggeredGridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StaggeredGridView found = staggered(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What each row (or cell) of the screen's list shows. */
    public static List<String> rows(Activity activity) {
        StaggeredGridView grid = staggered(activity.getWindow().getDecorView());
        if (grid == null || AppDriver.list(activity.getWindow().getDecorView()) != null) return AppDriver.entries(activity);
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(AppDriver.text(adapter.getView(i, null, grid)));
        return rows;
    }

    /** Taps the first row showing the text and returns the screen it starts. */
    public static Intent tap(Activity activity, String text) {
        StaggeredGridView grid = staggered(activity.getWindow().getDecorView());
        if (grid == null || AppDriver.list(activity.getWindow().getDecorView()) != null) {
            Intent next = AppDriver.tap(activity, text, 5000);
            assertNotNull("nothing opened for " + text + " in " + AppDriver.entries(activity), next);
            return next;
        }
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return AppDriver.nextScreen(activity, 5000);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }

    /** Opens the screen and waits until its list shows rows. */
    public static Activity openListed(Intent intent) throws Exception {
        Activity screen = AppDriver.open(intent);
        AppDriver.waitFor(() -> rows(screen).isEmpty() ? null : true, 10000);
        return screen;
    }

    /** Taps the home-screen (or list) entry and opens the screen it starts, once it lists rows. */
    public static Activity enter(Activity screen, String entry) throws Exception {
        return openListed(tap(screen, entry));
    }

    /** The product names of feed rows (their first text). */
    public static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<String>();
        for (String row : rows) names.add(row.split(" \\| ")[0]);
        return names;
    }

    /** The home screen after the seed member logged in on the member screen (e-mail and password). */
    public static Activity memberHome(String... seedReplacements) throws Exception {
        Activity home = ShopMember.home(false, seedReplacements);
        Activity member = AppDriver.open(tap(home, "Member"));
        ((EditText) member.findViewById(R.id.txtEmail)).setText("demo@garronia.test");
        ((EditText) member.findViewById(R.id.txtPassword)).setText("demo1234");
        member.findViewById(R.id.btnLogin).performClick();
        assertNotNull("not logged in", AppDriver.waitFor(() -> ModuleResolver.appConfig, 5000));
        return home;
    }
}
