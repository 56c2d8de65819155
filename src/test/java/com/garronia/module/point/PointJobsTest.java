/*
 * Exercises the point module: reward categories and items, redeeming by button or by scanning the
 * shop's code, earning points by scanning, the paged history and the scanner that opens a web
 * page. Tests reach each screen from ShopMember.home, mostly logged in as m1, then drive taps,
 * dialogs and activity results and check both what the screen shows and m1's balance in
 * BackendServer's data through balance(). The camera is bypassed: cameraReads pulls the screen's
 * BarcodeCallback field by reflection and hands it a decoded QR result. m1 starts each test with
 * 120 points, so every cost or gain can be read off the balance, such as 120 - 100 = 20 or 120 +
 * 50 = 170.
 */
package com.garronia.module.point;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.PointItem;
import com.garronia.module.barcode_scanner.BarcodeScanner01Activity;
import com.garronia.module.order.ShopMember;
import com.garronia.module.point.fragment.DetailPagingActivity;
import com.garronia.module.website.WebsiteActivity;
import com.garronia.single_theme.BarcodeReaderActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.dialogAfter;
import static com.garronia.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points and the web-page scanner, from the home screen's entries "Rewards",
 * "Rewards (list)", "Rewards (cards)", "Get Points", "Point History" and "Scan to Web".
 */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Reads m1's "point" field from the server's "members" collection; going through Number
     * converts any numeric type stored there to an int.
     */
    static int balance() {
        return ((Number) BackendServer.current().find("members", "code", "m1").get("point")).intValue();
    }

    /** Feeds a decoded code to the camera callback the screen gave its barcode view. */
    static void cameraReads(Activity screen, String field, String text) throws Exception {
        // getDeclaredField looks only at fields declared on the screen's own class, so the name
        // must be declared there; setAccessible lets the test read it even if private.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((BarcodeCallback) f.get(screen)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void eachCategoryLayoutListsTheCategoriesAndTheirRewards() throws Exception {
        Activity home = ShopMember.home(true);
        // The same checks run for all three category layouts, each tapped from the same home
        // activity.
        for (String entry : new String[]{"Rewards", "Rewards (list)", "Rewards (cards)"}) {
            Activity categories = AppDriver.tapAndList(home, entry);
            List<String> names = AppDriver.entries(categories);
            assertEquals(entry, 2, names.size());
            assertTrue(names.get(0), names.get(0).contains("Vouchers"));

            Activity rewards = AppDriver.tapAndList(categories, "Vouchers");
            List<String> items = AppDriver.entries(rewards);
            assertEquals(entry, 2, items.size());
            // The "100" checks that the row shows the reward's point cost next to its name.
            assertTrue(items.get(0), items.get(0).contains("100 THB voucher") && items.get(0).contains("100"));
            assertTrue(items.get(1), items.get(1).contains("300 THB voucher"));
        }
    }

    @Test
    public void redeemingARewardCostsItsPointsAndShowsInTheHistory() throws Exception {
        Activity rewards = AppDriver.tapAndList(AppDriver.tapAndList(ShopMember.home(true), "Rewards"), "Vouchers");
        Intent next = AppDriver.tap(rewards, "100 THB voucher", 5000);
        assertEquals(DetailPagingActivity.class.getName(), next.getComponent().getClassName());
        // Cast to FragmentActivity to reach the support FragmentManager, since the pager's pages
        // are fragments.
        FragmentActivity pager = (FragmentActivity) AppDriver.open(next);
        // The pager may hold more than one page, so the page is found by its lblName text rather
        // than by position, polling until its view exists.
        View page = AppDriver.waitFor(() -> {
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                if (v != null && "100 THB voucher".contentEquals(((TextView) v.findViewById(R.id.lblName)).getText())) return v;
            }
            return null;
        }, 10000);
        assertNotNull("reward not shown", page);

        // dialogAfter runs the click and returns the dialog it raises: the action button asks for
        // confirmation, and confirming redeems and shows the success dialog.
        AlertDialog confirm = dialogAfter(() -> page.findViewById(R.id.btnAction).performClick());
        AlertDialog success = dialogAfter(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // 120 points minus the voucher's 100 leaves 20 on the server.
        assertEquals(20, balance());

        // Closing the success dialog must move on to the point history.
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent history = AppDriver.nextScreen(pager, 5000);
        assertEquals(PointHistoryActivity.class.getName(), history.getComponent().getClassName());
        Activity list = AppDriver.open(history);
        // The history loads asynchronously; the lambda returns null while the list is empty so the
        // wait continues.
        AppDriver.waitFor(() -> AppDriver.entries(list).isEmpty() ? null : true, 10000);
        List<String> rows = AppDriver.entries(list);
        // Three rows, newest first: the new redemption at the top (-100) and the seed's welcome
        // bonus (+100) at the bottom.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Redeemed 100 THB voucher") && rows.get(0).contains("-100 Point"));
        assertTrue(rows.get(2), rows.get(2).contains("Welcome bonus") && rows.get(2).contains("+100 Point"));
    }

    @Test
    public void aRewardThatNeedsTheShopsCodeIsRedeemedByScanningIt() throws Exception {
        Activity gifts = AppDriver.tapAndList(AppDriver.tapAndList(ShopMember.home(true), "Rewards"), "Gifts");
        Intent next = AppDriver.tap(gifts, "Tote bag", 5000);
        assertEquals(Detail01Activity.class.getName(), next.getComponent().getClassName());
        Detail01Activity detail = (Detail01Activity) AppDriver.open(next);

        // For this reward, confirming opens the barcode reader instead of redeeming at once.
        AlertDialog confirm = dialogAfter(() -> detail.findViewById(R.id.btnAction).performClick());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent reader = AppDriver.nextScreen(detail, 5000);
        assertEquals(BarcodeReaderActivity.class.getName(), reader.getComponent().getClassName());

        // A code other than the shop's is refused and costs nothing.
        assertEquals("The scanned code does not match this reward", message(dialogAfter(() ->
                shadowOf(detail).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("content", "OTHER")))));
        // The refused scan leaves the balance at 120.
        assertEquals(120, balance());

        // receiveResult hands the reader's result back to the detail screen as if a code had been
        // scanned; the code here is a URL carrying redeem_code, and the accepted scan costs 50
        // (120 to 70).
        dialogAfter(() -> shadowOf(detail).receiveResult(reader, Activity.RESULT_OK,
                new Intent().putExtra("content", "https://shop.example/r?redeem_code=COUNTER-PT3")));
        assertEquals(70, balance());
    }

    @Test
    public void aRewardCostingMoreThanTheBalanceIsRefused() throws Exception {
        // Setting detail_paging to 0 makes the tap open Detail01Activity directly instead of the
        // pager, so the cast below holds.
        Activity rewards = AppDriver.tapAndList(AppDriver.tapAndList(ShopMember.home(true, "\"detail_paging\": 1,", "\"detail_paging\": 0,"), "Rewards"), "Vouchers");
        Detail01Activity detail = (Detail01Activity) AppDriver.open(AppDriver.tap(rewards, "300 THB voucher", 5000));

        AlertDialog confirm = dialogAfter(() -> detail.findViewById(R.id.btnAction).performClick());
        // The 300 THB voucher costs more than the 120 available, so the confirm leads to the
        // refusal and nothing is taken.
        assertEquals("Not enough points", message(dialogAfter(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick())));
        assertEquals(120, balance());
    }

    @Test
    public void scanningACodeEarnsItsPointsOnlyOnce() throws Exception {
        Activity screen = AppDriver.open(AppDriver.tap(ShopMember.home(true), "Get Points", 5000));
        assertEquals(GetPoint01Activity.class, screen.getClass());
        TextView point = (TextView) screen.findViewById(R.id.lblPoint);
        assertEquals("Demo Member", ((TextView) screen.findViewById(R.id.lblName)).getText().toString());
        assertEquals("Point: 120", point.getText().toString());

        // cameraReads throws checked reflection exceptions; they are rethrown as AssertionError so
        // a failure still fails the test inside the dialog action.
        AlertDialog earned = dialogAfter(() -> {
            try {
                cameraReads(screen, "barcodeCallback", "EARN50");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The expected text is built from the app's own string resource with 50, so it follows
        // that resource; 120 + 50 gives 170 both on screen and on the server.
        assertEquals(String.format(screen.getString(R.string.you_got_point_desc), 50), message(earned));
        assertEquals("Point: 170", point.getText().toString());
        assertEquals(170, balance());

        // A code the member already used (EARN20, in the seed history) counts no more.
        assertEquals("You have already used this code", message(dialogAfter(() -> {
            // Same wrapping as above for the second scan.
            try {
                cameraReads(screen, "barcodeCallback", "EARN20");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        })));
        // The repeated code leaves the balance at 170.
        assertEquals(170, balance());
    }

    @Test
    public void historyPagesAndOpensTheRedeemedReward() throws Exception {
        Activity home = ShopMember.home(true);
        // Rows are added to the server's list after home() has started it: one redemption plus ten
        // visits with later times, so the visits sort first and fill the first page of ten.
        List<java.util.Map<String, Object>> history = BackendServer.current().list("point_history");
        history.add(BackendServer.map("member", "m1", "date", "2026-12-01 10:00:00", "note", "Redeemed Tote bag",
                "point", -50, "item_id", 3, "ref_id", "pt3"));
        for (int i = 1; i <= 10; i++) {
            history.add(BackendServer.map("member", "m1", "date", "2026-12-02 10:" + (10 + i) + ":00", "note", "Visit " + i,
                    "point", 1, "item_id", 0, "ref_id", ""));
        }

        PointHistoryActivity screen = (PointHistoryActivity) AppDriver.tapAndList(home, "Point History");
        assertEquals(10, AppDriver.entries(screen).size());
        assertTrue(AppDriver.entries(screen).get(0).contains("Visit 10"));
        // Reports a scroll to the list's end (first visible 5 plus 5 visible reaches the total of
        // 10), which makes the screen load the next page.
        screen.onScroll(null, 5, 5, 10);
        AppDriver.waitFor(() -> AppDriver.entries(screen).size() > 10 ? true : null, 10000);
        List<String> rows = AppDriver.entries(screen);
        // 13 rows = 10 visits + the added redemption + the seed's 2 rows; index 10, the first row
        // of the second page, is the redemption.
        assertEquals(13, rows.size());
        assertTrue(rows.get(10), rows.get(10).contains("Redeemed Tote bag"));

        // Tapping the redeemed row opens the reward's detail with the PointItem whose key is the
        // row's ref_id, pt3.
        Intent reward = AppDriver.tap(screen, "Redeemed Tote bag", 5000);
        assertEquals(Detail01Activity.class.getName(), reward.getComponent().getClassName());
        assertEquals("pt3", ((PointItem) reward.getParcelableExtra("point_item")).key);
    }

    @Test
    public void scanningACodeOpensTheShopsWebPageWithIt() throws Exception {
        // Logged out, as this scanner needs no member.
        Activity scanner = AppDriver.open(AppDriver.tap(ShopMember.home(false), "Scan to Web", 5000));
        assertEquals(BarcodeScanner01Activity.class, scanner.getClass());

        // This screen's callback field is named scanCallback, not barcodeCallback as on Get
        // Points.
        cameraReads(scanner, "scanCallback", "ABC123");

        Intent web = AppDriver.nextScreen(scanner, 5000);
        assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        // The screen passes the page URL and the scanned code as a separate "param"; the web
        // screen must join them with "?" when loading.
        String page = BackendServer.current().url("/pages/scan");
        assertEquals(page, web.getStringExtra("website_url"));
        assertEquals("code=ABC123", web.getStringExtra("param"));
        Activity site = AppDriver.open(web);
        // The WebView may not be in the tree at once, so findWebView is polled over the decor
        // view.
        WebView view = AppDriver.waitFor(() -> findWebView(site.getWindow().getDecorView()), 5000);
        assertEquals(page + "?code=ABC123", shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Depth-first search of a view tree: returns the first WebView met in child order, or null if
     * there is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
