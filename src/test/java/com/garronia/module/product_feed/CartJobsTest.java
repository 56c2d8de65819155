/*
 * Tests the cart screen against carts kept in BackendServer under keys "member:m1" or "device:".
 * Each test seeds one cart through cart(), which rewrites the seed's empty "carts" object into a
 * cart with the given lines, country TH, shipping method 1 and no points, then opens the cart from
 * the home screen. Taps, dialogs and activity results change the cart; waitForCart polls the
 * server's copy until the app's update arrives, and only then are the screen's rows checked.
 * AdapterRow builds a row from the list's adapter so buttons inside the row can be clicked with
 * their listeners bound.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.module.member.Member01Activity;
import com.garronia.module.order.ShopMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart reached from the home screen's "Cart" entry: its lines and totals, quantity and
 * delete, shipping country and method, points redeemed on it; checkout needs a member.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The seed replacement that gives the cart key (member:m1, device:) these lines. */
    static String[] cart(String key, String lines) {
        // Returns a find-and-replace pair for the seed; lines goes in raw, so it must be JSON
        // objects joined by commas, such as LINEN + ", " + OXFORD_2.
        return new String[]{"\"carts\": {}", "\"carts\": {\"" + key + "\": {\"items\": [" + lines
                + "], \"shipping_country_code\": \"TH\", \"shipping_method_id\": 1, \"used_points\": 0}}"};
    }

    static final String LINEN = "{\"product\": \"p1\", \"quantity\": 1}";
    static final String OXFORD_2 = "{\"product\": \"p2\", \"quantity\": 2}";

    /** The server's cart of the key. */
    static Map<String, Object> serverCart(String key) {
        // Converts the server's cart under the key to a map; after the device cart is merged into
        // the member's, this returns null for "device:".
        return BackendServer.asMap(BackendServer.current().object("carts").get(key));
    }

    /** Opens the cart from the home screen once it shows its lines. */
    static Activity openCart(Activity home) throws Exception {
        Activity cart = AppDriver.open(ShopSteps.tap(home, "Cart"));
        // The rows count as loaded once a row shows "Checkout".
        AppDriver.waitFor(() -> rows(cart).contains("Checkout") ? true : null, 5000);
        return cart;
    }

    static String rows(Activity cart) {
        // Rows are joined with newlines so a check can span two rows, such as "Shipping
        // country\nThailand | >".
        return String.join("\n", AppDriver.entries(cart));
    }

    /** Taps the list row showing the text; returns the screen it starts, if any. */
    static Intent tapRow(Activity screen, String text) {
        // Waits only 300 ms for a new screen, since many rows open a dialog or change the cart in
        // place.
        return AppDriver.tap(screen, text, 300);
    }

    /** Waits until the server's member cart satisfies the check, for the app's call to arrive. */
    static void waitForCart(String key, String expected) {
        // Matches against the map's toString text, so expected uses that form, such as
        // "product=p1, quantity=3"; a missing cart prints "null" and the wait goes on.
        AppDriver.waitFor(() -> String.valueOf(serverCart(key)).contains(expected) ? true : null, 5000);
    }

    @Test
    public void cartListsTheLinesWithTotalsAndChangesQuantityAndDeletes() throws Exception {
        Activity cart = openCart(ShopSteps.memberHome(cart("member:m1", LINEN + ", " + OXFORD_2)));
        String rows = rows(cart);
        assertTrue(rows, rows.contains("Linen Shirt | ฿590.00 | ฿690.00 | Quantity: 1 | ฿590.00"));
        assertTrue(rows, rows.contains("Oxford Shirt | ฿790.00 | Quantity: 2 | ฿1,580.00"));
        // 590 + 2 × 790 = 2,170 for the goods, plus 50 shipping, gives 2,220.
        assertTrue(rows, rows.contains("Net price | ฿2,220.00"));

        tapRow(cart, "Linen Shirt");
        // Tapping a row opens a quantity dialog, taken as the latest alert dialog.
        AlertDialog quantity = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) quantity.findViewById(R.id.txtQty)).setText("3");
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForCart("member:m1", "product=p1, quantity=3");

        // The delete button sits inside the row, so the row is built through the adapter to have
        // its click listener.
        AdapterRow.of(cart, "Oxford Shirt").findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForCart("member:m1", "items=[{product=p1, quantity=3}]");
        // 3 × 590 = 1,770 plus 50 shipping gives 1,820 once the Oxford line is gone.
        AppDriver.waitFor(() -> rows(cart).contains("Net price | ฿1,820.00") ? true : null, 3000);
        assertTrue(rows(cart), rows(cart).contains("Net price | ฿1,820.00") && !rows(cart).contains("Oxford"));
    }

    @Test
    public void shippingMethodAndCountryChangeTheChoicesAndTheTotal() throws Exception {
        Activity cart = openCart(ShopSteps.memberHome(cart("member:m1", LINEN)));
        // 590 plus the first method's 50 gives 640.
        assertTrue(rows(cart), rows(cart).contains("Shipping country\nThailand | >") && rows(cart).contains("Net price | ฿640.00"));

        tapRow(cart, "Express");
        waitForCart("member:m1", "shipping_method_id=2");
        // Express costs 120, so the net becomes 590 + 120 = 710.
        AppDriver.waitFor(() -> rows(cart).contains("Net price | ฿710.00") ? true : null, 3000);
        assertTrue(rows(cart), rows(cart).contains("Net price | ฿710.00"));

        Intent pick = tapRow(cart, "Thailand");
        Activity countries = AppDriver.open(pick);
        assertEquals("[Thailand | >, United States | >]", AppDriver.entries(countries).toString());
        tapRow(countries, "United States");
        // Robolectric does not pass results between activities by itself, so the country screen's
        // result is handed to the cart by hand.
        shadowOf(cart).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        waitForCart("member:m1", "shipping_method_id=3");
        AppDriver.waitFor(() -> rows(cart).contains("Airmail") ? true : null, 3000);
        String rows = rows(cart);
        // For the United States the methods change: Express is gone, method 3 (Airmail) is chosen,
        // and 1,490 - 590 leaves 900 for shipping.
        assertTrue(rows, rows.contains("United States") && !rows.contains("Express") && rows.contains("Net price | ฿1,490.00"));
    }

    /** Points come off the total at points_per_unit (10) a baht, up to the member's balance (120). */
    @Test
    public void redeemedPointsComeOffTheTotal() throws Exception {
        Activity cart = openCart(ShopSteps.memberHome(cart("member:m1", LINEN)));
        assertTrue(rows(cart), rows(cart).contains("You can redeem up to 120 points | 0 points used"));

        Intent redeem = tapRow(cart, "You can redeem");
        Activity picker = AppDriver.open(redeem);
        NumberPicker points = (NumberPicker) picker.findViewById(R.id.pointPicker);
        // The picker's maximum is the member's balance of 120.
        assertEquals(120, points.getMaxValue());
        points.setValue(105);
        picker.findViewById(R.id.btnRedeem).performClick();
        // As with the country screen, the picker's result is delivered to the cart by hand.
        shadowOf(cart).receiveResult(redeem, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitForCart("member:m1", "used_points=105");
        AppDriver.waitFor(() -> rows(cart).contains("-฿10.50") ? true : null, 3000);
        String rows = rows(cart);
        // 105 points at 10 a baht take 10.50 off, and 640 - 10.50 gives 629.50.
        assertTrue(rows, rows.contains("-฿10.50 | Point discount | 105 points used") && rows.contains("Net price | ฿629.50"));
    }

    /**
     * Logged out, the cart is the device's; checkout asks for a log-in on the member screen, and
     * once logged in the cart is the member's, holding what the device's cart held.
     */
    @Test
    public void checkoutNeedsAMemberWhoseCartTakesOverTheDeviceCart() throws Exception {
        Activity cart = openCart(ShopMember.home(false, cart("device:", LINEN)));
        // Logged out, the cart shows no redeem row because there is no member balance.
        assertTrue(rows(cart), rows(cart).contains("Linen Shirt") && !rows(cart).contains("redeem"));

        AdapterRow.of(cart, "Checkout").findViewById(R.id.btnCheckout).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please log in to check out.", shadowOf(login).getMessage().toString());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the log-in prompt must start the member screen within a second.
        Intent memberScreen = AppDriver.nextScreen(cart, 1000);
        assertEquals(Member01Activity.class.getName(), memberScreen.getComponent().getClassName());

        Activity member = AppDriver.open(memberScreen);
        ((EditText) member.findViewById(R.id.txtEmail)).setText("demo@garronia.test");
        ((EditText) member.findViewById(R.id.txtPassword)).setText("demo1234");
        member.findViewById(R.id.btnLogin).performClick();
        // The member screen sets RESULT_OK after a successful log-in; that result is then returned
        // to the cart by hand.
        assertNotNull("not logged in", AppDriver.waitFor(() -> shadowOf(member).getResultCode() == Activity.RESULT_OK ? true : null, 5000));
        shadowOf(cart).receiveResult(memberScreen, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());

        waitForCart("member:m1", "product=p1, quantity=1");
        // After the merge the device cart is gone from the server.
        assertEquals(null, serverCart("device:"));
        AppDriver.waitFor(() -> rows(cart).contains("redeem") ? true : null, 3000);
        AdapterRow.of(cart, "Checkout").findViewById(R.id.btnCheckout).performClick();
        // Now logged in, checkout moves on to the shipping address list.
        assertEquals(ShippingAddressListActivity.class.getName(), AppDriver.nextScreen(cart, 1000).getComponent().getClassName());
    }

    /** The view of the list row showing a text, as the list's adapter builds it (its listeners bound). */
    static final class AdapterRow {
        /**
         * Builds a fresh view with getView(i, null, list) for the first row whose text contains
         * the given text, using its index in AppDriver.entries as the adapter position; with no
         * match it throws AssertionError listing the rows.
         */
        static android.view.View of(Activity screen, String text) {
            android.widget.AdapterView<?> list = AppDriver.list(screen.getWindow().getDecorView());
            List<String> entries = AppDriver.entries(screen);
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).contains(text)) return list.getAdapter().getView(i, null, list);
            }
            throw new AssertionError("no row " + text + " in " + entries);
        }
    }
}
