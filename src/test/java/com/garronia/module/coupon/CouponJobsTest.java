/*
 * Tests the coupon screen, reached as a logged-in member through the home "Coupons" entry, against
 * the test server. coupons() opens the screen, optionally rewriting the seed data first. The seed
 * rewrite used here turns detail_paging from 1 to 0, which opens a single detail activity instead
 * of the paging one. tab switches the tab group and waits for its load. scan answers the barcode
 * reader the app starts with a chosen text. copies reads the member's coupon records back from the
 * server. page finds a loaded detail page inside the pager. The tests then check the screens,
 * dialog messages and server records after getting, using and saving a coupon.
 */
package com.garronia.module.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Coupon;
import com.garronia.module.coupon.fragment.DetailPagingActivity;
import com.garronia.module.order.ShopMember;
import com.garronia.single_theme.BarcodeReaderActivity;
import com.garronia.util.ModuleResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static com.garronia.AppDriver.dialogAfter;
import static com.garronia.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons from the home screen's "Coupons" entry (Coupon05): the tabs, finding a
 * coupon by its code, and the detail's get, use and save-photo actions.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    static Coupon05Activity coupons(String... seedReplacements) throws Exception {
        // Seed replacements are passed on to ShopMember.home, and the screen opened is cast to
        // Coupon05Activity.
        return (Coupon05Activity) AppDriver.tapAndList(ShopMember.home(true, seedReplacements), "Coupons");
    }

    /** Checks a tab and waits for its rows, or for its load to end without any. */
    static List<String> tab(Coupon05Activity screen, int tab) {
        // Checking the tab's radio button starts that tab's load.
        screen.menuGroup.check(tab);
        // Keeps waiting only while the list is empty and a load flag is still set, so a tab with
        // rows or a finished empty load both return.
        AppDriver.waitFor(() -> AppDriver.entries(screen).isEmpty()
                && (screen.loadingMyCoupons || screen.loadingHistory) ? null : true, 10000);
        return AppDriver.entries(screen);
    }

    /** The member's copies of the coupon on the stand-in. */
    static List<Map<String, Object>> copies(String hashId) {
        List<Map<String, Object>> copies = BackendServer.current().filter("member_coupons", "coupon", hashId);
        // The filter gives every member's copy of the coupon; copies held by members other than m1
        // are dropped.
        copies.removeIf(copy -> !"m1".equals(copy.get("member")));
        return copies;
    }

    /** The scanner screen the activity opened, answered with the scanned text. */
    static void scan(Activity activity, String text) {
        // The activity must have started the barcode reader; its result is faked with the scanned
        // text under "content".
        Intent reader = AppDriver.nextScreen(activity, 5000);
        assertEquals(BarcodeReaderActivity.class.getName(), reader.getComponent().getClassName());
        shadowOf(activity).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("content", text));
    }

    /** The pager's page showing the coupon, once its detail has loaded. */
    static View page(FragmentActivity pager, String hashId) {
        return AppDriver.waitFor(() -> {
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                // Fragments without arguments are skipped; a page matches when its coupon's hashId
                // equals the one wanted.
                Coupon c = f.getArguments() == null ? null : f.getArguments().getParcelable("coupon");
                View v = f.getView();
                // A non-empty name label shows that the page's detail has loaded, not only that
                // the fragment exists.
                if (c != null && hashId.equals(c.hashId) && v != null
                        && ((TextView) v.findViewById(R.id.lblName)).getText().length() > 0) {
                    return v;
                }
            }
            return null;
        }, 10000);
    }

    @Test
    public void tabsListTheCouponsOnOfferTheMembersAndTheUsedOnes() throws Exception {
        Coupon05Activity screen = coupons();

        List<String> all = AppDriver.entries(screen);
        // The default tab lists three coupons on offer.
        assertEquals(3, all.size());
        assertTrue(all.get(0), all.get(0).startsWith("10% off"));
        // The member starts holding none; the history tab shows the one used coupon with its use
        // date.
        assertTrue(tab(screen, R.id.menuMyCoupon).isEmpty());
        List<String> used = tab(screen, R.id.menuHistory);
        assertEquals(1, used.size());
        assertTrue(used.get(0), used.get(0).contains("Free shipping") && used.get(0).contains("12 Nov 2026"));
    }

    @Test
    public void findingACouponByItsCodeReceivesIt() throws Exception {
        Coupon05Activity screen = coupons();

        screen.findViewById(R.id.btnGetCoupon).performClick();
        // Scanning GET10 finds the "10% off" coupon, shows it in the result area and gives the
        // member one copy on the server.
        scan(screen, "GET10");

        AppDriver.waitFor(() -> screen.couponResultContainer.getVisibility() == View.VISIBLE ? true : null, 10000);
        assertEquals("10% off", ((TextView) screen.findViewById(R.id.couponResultView).findViewById(R.id.lblName)).getText().toString());
        assertEquals(1, copies("cp1hash").size());
        // The received coupon now appears in the member's tab.
        assertEquals(1, tab(screen, R.id.menuMyCoupon).size());
    }

    @Test
    public void detailGetsTheCouponByTapAndSavesItsPhoto() throws Exception {
        Coupon05Activity screen = coupons();
        Intent next = AppDriver.tap(screen, "10% off", 5000);
        assertEquals(DetailPagingActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity pager = (FragmentActivity) AppDriver.open(next);
        View page = page(pager, "cp1hash");
        assertNotNull("detail not shown", page);
        // The detail shows 97 available for this coupon.
        assertEquals("97", ((TextView) page.findViewById(R.id.lblAvailable)).getText().toString());

        // Save photo: long press, confirm; a PNG lands in the shop's picture folder.
        File folder = new File(MyApplication.getInstance().storageRoot);
        int before = folder.list().length;
        // Waits until the coupon image holds a loaded bitmap, so the long press acts on a shown
        // picture.
        AppDriver.waitFor(() -> ((android.widget.ImageView) page.findViewById(R.id.imgItem)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) page.findViewById(R.id.imgItem)).getDrawable()).getBitmap() != null ? true : null, 10000);
        page.findViewById(R.id.imgItem).performLongClick();
        // Confirming the dialog saves the image; the folder count must grow by exactly one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> folder.list().length > before ? true : null, 10000);
        assertEquals(before + 1, folder.list().length);

        // On an offered coupon this button gets it: the pager finishes with result code 1000 and
        // the server holds one copy for m1.
        page.findViewById(R.id.btnUseCoupon).performClick();

        AppDriver.waitFor(() -> pager.isFinishing() ? true : null, 10000);
        assertEquals(1000, shadowOf(pager).getResultCode());
        assertEquals(1, copies("cp1hash").size());
        // The pager's result is handed to the list screen as the system would, and the screen then
        // shows its result area.
        shadowOf(screen).receiveResult(next, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        assertEquals(View.VISIBLE, screen.couponResultContainer.getVisibility());
    }

    @Test
    public void singleDetailGetsByScanAndUsesByScanningTheShopsCode() throws Exception {
        // Turning detail_paging from 1 to 0 makes a tap open CouponDetailActivity instead of the
        // pager.
        Coupon05Activity screen = coupons("\"detail_paging\": 1,", "\"detail_paging\": 0,");
        Intent next = AppDriver.tap(screen, "Free shipping", 5000);
        CouponDetailActivity detail = (CouponDetailActivity) AppDriver.open(next);
        // An unheld coupon's button reads as getting by scan.
        assertEquals(detail.getString(R.string.coupon_get_by_scan), ((TextView) detail.findViewById(R.id.btnUseCoupon)).getText().toString());

        // A code of another coupon is refused on the spot.
        detail.findViewById(R.id.btnUseCoupon).performClick();
        // A scanned code of another coupon brings up the mismatch message without reaching a held
        // state.
        assertEquals(detail.getString(R.string.coupon_code_mismatch_desc), message(dialogAfter(() -> scan(detail, "GET10"))));
        detail.findViewById(R.id.btnUseCoupon).performClick();
        // The coupon's own code, GETSHIP, gets it, and the detail finishes with result code 1000.
        scan(detail, "GETSHIP");
        AppDriver.waitFor(() -> detail.isFinishing() ? true : null, 10000);
        assertEquals(1000, shadowOf(detail).getResultCode());

        // Now held: the my-coupons row opens it for use at the shop's counter.
        assertEquals(1, tab(screen, R.id.menuMyCoupon).size());
        // Tapping the held coupon's row opens a fresh detail, whose button now scans the shop's
        // code to use it.
        CouponDetailActivity held = (CouponDetailActivity) AppDriver.open(AppDriver.tap(screen, "Free shipping", 5000));
        held.findViewById(R.id.btnUseCoupon).performClick();
        // The code is read from the redeem_code parameter of the scanned URL; WRONG is refused.
        assertEquals("This code is not the shop's code for this coupon",
                message(dialogAfter(() -> scan(held, "https://shop.example/redeem?redeem_code=WRONG"))));
        held.findViewById(R.id.btnUseCoupon).performClick();
        scan(held, "https://shop.example/redeem?redeem_code=FREESHIP");

        // isHistory turns true once the use is accepted; the button is then hidden and the date
        // label switches to the used-date text.
        AppDriver.waitFor(() -> held.isHistory ? true : null, 10000);
        assertEquals(View.GONE, held.findViewById(R.id.btnUseCoupon).getVisibility());
        assertEquals(detail.getString(R.string.coupon_used_date), ((TextView) held.findViewById(R.id.lblFieldDate)).getText().toString());
        // Every server copy of cp2hash for m1 must now carry a used_date.
        assertTrue(copies("cp2hash").stream().allMatch(copy -> !String.valueOf(copy.get("used_date")).isEmpty()));
    }

    @Test
    public void aCouponThatRanOutOrAnEndedSessionIsRefused() throws Exception {
        Coupon05Activity screen = coupons("\"detail_paging\": 1,", "\"detail_paging\": 0,");
        CouponDetailActivity detail = (CouponDetailActivity) AppDriver.open(AppDriver.tap(screen, "Free tote bag", 5000));

        // Free tote bag has none left, so using it shows the run-out message.
        assertEquals("This coupon has run out", message(dialogAfter(() -> detail.findViewById(R.id.btnUseCoupon).performClick())));

        // A session the server no longer knows (3500) drops the account the app holds.
        BackendServer.current().object("sessions").clear();
        screen.findViewById(R.id.btnGetCoupon).performClick();
        assertEquals("Your session has ended, please log in again", message(dialogAfter(() -> scan(screen, "GET10"))));
        // After the session-ended message, ModuleResolver.appConfig is left null.
        assertNull(ModuleResolver.appConfig);
    }
}
