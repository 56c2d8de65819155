/*
 * Checks every home-screen layout the splash can choose, and the more menus, by launching the app
 * against BackendServer with its served data changed through startBackend's string arguments.
 * views() flattens a screen into one list, building list rows through their adapters and tagging
 * each row with its position under R.id.listView. label(), hasIcon(), badgeNumber() and the local
 * tap() all search that list, and tap() uses the tag to choose between an item click on the list
 * and a plain click. Each tap's result is the intent AppDriver.nextScreen reports as started next.
 */
package com.garronia.menulayout;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.module.moremenu.MoreMenu03Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.nekocode.badge.BadgeDrawable;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screens, tapping their entries and the more menus, from the app's start
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /** Theme alias -> home screen, as the splash chooses it. */
    private static final String[][] LAYOUTS = {
            {"TAB", "MainTabActivity"}, {"DASHBOARD", "DashboardMenuLayoutActivity"},
            {"DASHBOARD_PORTAL", "DashboardPortalMenuLayoutActivity"},
            {"DASHBOARD_SINGLE_LINE", "DashboardSingleLineMenuLayoutActivity"}, {"LINE", "LineMenuLayoutActivity"},
            {"RIGHT_LINE", "LineRightMenuLayoutActivity"}, {"MENU_LIST", "TextListMenuLayoutActivity"},
            {"SMART_LIST", "SmartListMenuActivity"}, {"SMART_LIST_RIGHT", "SmartListRightMenuActivity"},
            {"SMART_LIST_CENTER", "SmartListCenterMenuActivity"}, {"SPORT_LIST", "SportListMenuActivity"},
            {"MULTI_COLUMN_LIST", "MultipleColumnListMenuActivity"},
            {"BG_BOTTOM_COLUMN_SCROLL", "BGBottomColumnScrollActivity"}};
    /** Puts a chat entry and a dial entry first, so that every layout shows them on its first page. */
    private static final String FIRST_ENTRIES = "\"spec_tab\": [\n"
            + "{\"id\": \"98\", \"name\": \"Talk to us\", \"type\": 41, \"layout_code\": \"Chat01\"},\n"
            + "{\"id\": \"99\", \"name\": \"Dial us\", \"type\": 29, \"layout_code\": \"\", \"param\": {\"type\": \"dial\", \"value\": \"029998888\"}},";

    /**
     * Runs after each test, failed ones included, so the port is free for the next class.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
        // Its chat stand-in goes a moment later; the next test class (another sandbox) needs the port.
        AppDriver.waitFor(() -> stub.backend.ChatServer.current() == null ? true : null, 5000);
    }

    @Test
    public void everyLayoutListsTheEntriesWithIconsBadgeAndWhiteLabel() throws Exception {
        // Stored before any launch, so every non-tab layout must show 3 on its badge.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("badge_notification", 3).commit();
        for (String[] layout : LAYOUTS) {
            // The arguments come in pairs, old text then new: alias LINE becomes this layout's
            // alias, force_reload goes from 0 to 1, and FIRST_ENTRIES is put at the head of
            // spec_tab, because the loop launches the app again for every alias.
            AppDriver.startBackend("\"alias\": \"LINE\"", "\"alias\": \"" + layout[0] + "\"",
                    "\"force_reload\": 0", "\"force_reload\": 1", "\"spec_tab\": [", FIRST_ENTRIES);
            Intent intent = AppDriver.nextScreen(AppDriver.launch(), 20000);
            // layout[0] is the assertion message, so a failure names the alias, e.g. "TAB" must
            // open com.garronia.menulayout.MainTabActivity.
            assertEquals(layout[0], "com.garronia.menulayout." + layout[1], intent.getComponent().getClassName());
            Activity home = AppDriver.open(intent);
            // A 200 ms pause before the views are collected.
            AppDriver.waitFor(() -> null, 200);
            // For a TabActivity the views are read from its TabHost rather than the window's decor
            // view.
            View root = home instanceof TabActivity ? ((TabActivity) home).getTabHost() : home.getWindow().getDecorView();
            List<View> views = views(root);

            TextView products = label(views, "Products");
            assertNotNull(layout[0] + ": no Products entry", products);
            // SMART_LIST and SPORT_LIST show text only.
            assertEquals(layout[0] + " icon", !layout[0].matches("SMART_LIST|SPORT_LIST"), hasIcon(products));
            // The tab layout is checked only for its third tab (index 2) being tagged
            // ProductCategory01; its badge, white label and taps are skipped.
            if (home instanceof TabActivity) {
                TabHost tabs = ((TabActivity) home).getTabHost();
                tabs.setCurrentTab(2);
                assertEquals("ProductCategory01", tabs.getCurrentTabTag());
                continue;
            }
            assertEquals(layout[0], 3, badgeNumber(views));
            View whiteLabel = null;
            // If several visible views carry viewWhiteLabel, the last one found is clicked.
            for (View v : views) if (v.getId() == R.id.viewWhiteLabel && v.getVisibility() == View.VISIBLE) whiteLabel = v;
            assertNotNull(layout[0] + ": no white-label badge", whiteLabel);
            whiteLabel.performClick();
            // The click must start an intent whose data string equals R.string.powered_by_url.
            assertEquals(layout[0], home.getString(R.string.powered_by_url), AppDriver.nextScreen(home, 1000).getDataString());

            Intent module = tap(home, views, "Products");
            assertEquals(layout[0], "com.garronia.module.product_category.ProductCategory01Activity", module.getComponent().getClassName());
            assertEquals(layout[0], "ProductFeed01,Detail01", module.getStringExtra("layout_code"));
            assertEquals(layout[0], "Products", module.getStringExtra("layout_name"));
            // layout_param arrives as a JSON string; its "category" value must be "pc1,pc2".
            assertEquals(layout[0], "pc1,pc2", new org.json.JSONObject(module.getStringExtra("layout_param")).getString("category"));
            // The dial entry from FIRST_ENTRIES, param {"type": "dial", "value": "029998888"},
            // must start ACTION_DIAL with tel:029998888 straight away, with no permission request.
            Intent dial = tap(home, views, "Dial us");
            assertEquals(layout[0], Intent.ACTION_DIAL, dial.getAction());
            assertEquals(layout[0], "tel:029998888", dial.getDataString());
        }
    }

    // A category entry with one category and no further layout code opens its screen on every layout.
    @Test
    public void aSingleLayoutCodeWithOneCategoryOpensItsScreen() throws Exception {
        for (String[] layout : LAYOUTS) {
            // Swaps the Products entry's codes "ProductCategory01,ProductFeed01,Detail01" with
            // categories pc1,pc2 for "ProductCategory01" alone with category pc1.
            AppDriver.startBackend("\"alias\": \"LINE\"", "\"alias\": \"" + layout[0] + "\"",
                    "\"force_reload\": 0", "\"force_reload\": 1",
                    "\"ProductCategory01,ProductFeed01,Detail01\", \"param\": {\"category\": \"pc1,pc2\"}",
                    "\"ProductCategory01\", \"param\": {\"category\": \"pc1\"}", "\"spec_tab\": [", FIRST_ENTRIES);
            Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
            AppDriver.waitFor(() -> null, 200);
            if (home instanceof TabActivity) {
                TabHost tabs = ((TabActivity) home).getTabHost();
                tabs.setCurrentTab(2);
                assertEquals("ProductCategory01", tabs.getCurrentTabTag());
                continue;
            }
            Intent module = tap(home, views(home.getWindow().getDecorView()), "Products");
            assertEquals(layout[0], "com.garronia.module.product_category.ProductCategory01Activity", module.getComponent().getClassName());
        }
    }

    @Test
    public void typedEntriesCallDialMailOpenWebsiteBrowserAndLine() throws Exception {
        // Keeps the three codes but narrows the category to pc1, so tapping Products drops
        // ProductCategory01 and opens ProductFeed01 with "Detail01" left as its layout_code.
        AppDriver.startBackend("\"ProductCategory01,ProductFeed01,Detail01\", \"param\": {\"category\": \"pc1,pc2\"}",
                "\"ProductCategory01,ProductFeed01,Detail01\", \"param\": {\"category\": \"pc1\"}");
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));

        // One category: its list is skipped.
        Intent products = AppDriver.tap(home, "Products", 2000);
        assertEquals("com.garronia.module.product_feed.ProductFeed01Activity", products.getComponent().getClassName());
        assertEquals("Detail01", products.getStringExtra("layout_code"));

        // Without CALL_PHONE, the first tap yields the platform's permission-request intent, whose
        // names must include CALL_PHONE.
        Intent permission = AppDriver.tap(home, "Call the Shop", 2000);
        assertTrue(Arrays.asList(permission.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.CALL_PHONE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand with request code 9001; only after it does
        // the activity start ACTION_CALL to tel:021234567.
        home.onRequestPermissionsResult(9001, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = AppDriver.nextScreen(home, 1000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021234567", call.getDataString());

        Intent mail = AppDriver.tap(home, "E-mail the Shop", 2000);
        // The started intent carries the mail intent in EXTRA_INTENT; its data's scheme-specific
        // part is the address.
        assertEquals("shop@garronia.test", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        Intent website = AppDriver.tap(home, "Our Web Page", 2000);
        assertEquals("com.garronia.module.website.WebsiteActivity", website.getComponent().getClassName());
        // The in-app website screen and both browser entries must all lead to a URL ending in
        // /pages/about.
        assertTrue(website.getStringExtra("website_url").endsWith("/pages/about"));
        assertTrue(AppDriver.tap(home, "Open in Browser", 2000).getDataString().endsWith("/pages/about"));
        assertTrue(AppDriver.tap(home, "Website (browser)", 2000).getDataString().endsWith("/pages/about"));
        assertEquals("http://line.me/ti/p/garronia", AppDriver.tap(home, "LINE", 2000).getDataString());
        // Logged out, the points entry opens the member screen.
        assertEquals("com.garronia.module.member.Member01Activity",
                AppDriver.tap(home, "Get Points", 2000).getComponent().getClassName());
    }

    @Test
    public void moreMenusListTheMoreEntriesAndOpenThem() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("badge_notification", 2).commit();
        AppDriver.startBackend();
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));
        // The expected entries, in order, of each more menu; AppDriver.entries must return exactly
        // this list.
        List<String> all = Arrays.asList("Member", "Notifications", "Chat", "Website", "Call the Shop", "Cart", "My Orders", "Coupons", "News");

        String[][] menus = {{"More", "MoreMenu01Activity"}, {"More (list)", "MoreMenu03Activity"},
                {"More (white label)", "MoreMenu01WhiteLabelActivity"}, {"More (list, white label)", "MoreMenu03WhiteLabelActivity"}};
        for (String[] menu : menus) {
            String entry = menu[0];
            Activity more = AppDriver.open(AppDriver.tap(home, entry, 2000));
            assertEquals(menu[1], more.getClass().getSimpleName());
            assertEquals(entry, all, AppDriver.entries(more));
            Intent cart = AppDriver.tap(more, "Cart", 2000);
            assertEquals(entry, "com.garronia.module.product_feed.ProductCartActivity", cart.getComponent().getClassName());
            assertEquals(entry, "Cart", cart.getStringExtra("layout_name"));
            if (entry.contains("white label")) {
                assertEquals(entry, 2, badgeNumber(views(more.getWindow().getDecorView())));
            }
        }
        // A fresh white-label more menu is opened, because the loop's last menu has already been
        // tapped.
        Intent news = AppDriver.tap(AppDriver.open(AppDriver.tap(home, "More (white label)", 2000)), "News", 2000);
        assertEquals("com.garronia.module.news_category.NewsCategory01Activity", news.getComponent().getClassName());
        assertEquals("NewsFeed02,Detail01", news.getStringExtra("layout_code"));
    }

    @Test
    public void fromApiVersion14AGroupEntryListsOnlyItsGroup() throws Exception {
        // Raising api_version from 10 to 14 makes the group entry "Shop Corner" list only its own
        // four entries instead of all nine.
        AppDriver.startBackend("\"api_version\": 10", "\"api_version\": 14");
        Activity home = AppDriver.open(AppDriver.nextScreen(AppDriver.launch(), 20000));

        Activity corner = AppDriver.open(AppDriver.tap(home, "Shop Corner", 2000));

        assertTrue(corner instanceof MoreMenu03Activity);
        assertEquals(Arrays.asList("Cart", "My Orders", "Coupons", "News"), AppDriver.entries(corner));
    }

    /** Every view under root, the rows of its lists included (as their adapters build them). */
    static List<View> views(View root) {
        // The root comes first, then its subtree depth-first. A list with an adapter is not walked
        // through its children; instead each row is built by getView(i, null, list), and such rows
        // have no parent.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // The row's position is stored as a tag under R.id.listView, so tap() can later
                // click it on the list.
                row.setTag(R.id.listView, i);
                out.addAll(views(row));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private static TextView label(List<View> views, String text) {
        for (View v : views) {
            // contentEquals compares the label's CharSequence, spans included, with the exact
            // text; the first visible match wins and null means none.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) return (TextView) v;
        }
        return null;
    }

    /** Whether the label's cell (up to two levels above it) shows a bitmap (the entry's icon file). */
    private static boolean hasIcon(View label) {
        View cell = label;
        // Climbs at most two parents and stops at a parent that is not a View, so an unattached
        // adapter row stays the cell.
        for (int i = 0; i < 2 && cell.getParent() instanceof View; i++) cell = (View) cell.getParent();
        for (View v : views(cell)) {
            // Only a bitmap that is actually loaded counts; an ImageView with another drawable or
            // a null bitmap is not an icon.
            if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() != null) return true;
        }
        return false;
    }

    /** The number on the visible badge, or -1. */
    static int badgeNumber(List<View> views) {
        for (View v : views) {
            // Views are searched in views() order, so the first visible BadgeDrawable found
            // decides the number.
            if (v instanceof ImageView && v.getVisibility() == View.VISIBLE && ((ImageView) v).getDrawable() instanceof BadgeDrawable) {
                return ((BadgeDrawable) ((ImageView) v).getDrawable()).getNumber();
            }
        }
        return -1;
    }

    /** Taps the entry showing the text: its list row, or the clickable view around its label. */
    private static Intent tap(Activity home, List<View> views, String text) {
        View v = label(views, text);
        // Climbs from the label to the first view that is a tagged list row or has a click
        // listener; a missing label or no such ancestor leaves v null and fails the assertion
        // below.
        while (v != null && v.getTag(R.id.listView) == null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no tappable " + text, v);
        if (v.getTag(R.id.listView) != null) {
            // Item clicks go to the first list AppDriver.list finds under the decor view, with the
            // tagged position and the adapter's id for it.
            AdapterView<?> list = AppDriver.list(home.getWindow().getDecorView());
            int position = (Integer) v.getTag(R.id.listView);
            list.performItemClick(v, position, list.getAdapter().getItemId(position));
        } else {
            v.performClick();
        }
        // Waits up to 2 s for the screen the tap starts.
        return AppDriver.nextScreen(home, 2000);
    }
}
