/*
 * Walks the product screens a logged-out shopper reaches from the home screen and checks the rows
 * each one shows and the intent each tap starts. The rows are read and tapped through ShopSteps,
 * which handles both plain lists and staggered grids, so the same assertions cover several
 * layouts. Cart checks read the server's cart stored under the "device:" key rather than the
 * screen. The seed's stock values decide which add-to-cart buttons read "Out of stock". The
 * barcode test bypasses the camera by calling the scanner's own decode callback, which it reaches
 * by reflection.
 */
package com.garronia.module.product_feed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.module.order.ShopMember;
import com.garronia.module.product_feed.fragment.DetailPagingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static com.garronia.module.product_feed.ShopSteps.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product jobs from the home screen: a category's products, best sellers, new arrivals
 * and recommended, search, product detail, add to cart and the barcode lookup
 *, with the stock rules the add-to-cart buttons follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductFeedJobsTest {

    /**
     * Stopping the backend after each test means products, carts and stock changed by one test do
     * not carry over to the next.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void everyFeedListsItsCategoryProductsAndOpensThePagedDetail() throws Exception {
        Activity home = ShopMember.home(false);
        // Each entry is a differently laid-out feed of the same category, and each must list the
        // two shirts in the same order.
        for (String entry : new String[]{"Shirts 01", "Shirts 02", "Shirts 04", "Shirts 05", "Shirts 06", "Shirts 07",
                "Shirts 08", "Shirts 09", "Shirts 10", "Shirts 11"}) {
            Activity feed = ShopSteps.enter(home, entry);
            assertEquals(entry, Arrays.asList("Linen Shirt", "Oxford Shirt"), names(ShopSteps.rows(feed)));

            Intent detail = ShopSteps.tap(feed, "Oxford Shirt");
            assertEquals(entry, DetailPagingActivity.class.getName(), detail.getComponent().getClassName());
            // Oxford Shirt is the second row, so the paged detail has to open at index 1.
            assertEquals(entry, 1, detail.getIntExtra("current_index", -1));
        }
    }

    @Test
    public void bestSellersNewArrivalsAndRecommendedListTheirProducts() throws Exception {
        Activity home = ShopMember.home(false);
        assertEquals(Arrays.asList("Linen Shirt", "Oxford Shirt"), names(ShopSteps.rows(ShopSteps.enter(home, "Best Sellers"))));
        assertEquals(Arrays.asList("Linen Shirt", "Canvas Tote"), names(ShopSteps.rows(ShopSteps.enter(home, "Recommended"))));
        Activity arrivals = ShopSteps.enter(home, "New Arrivals");
        assertEquals(Arrays.asList("Canvas Tote", "Oxford Shirt"), names(ShopSteps.rows(arrivals)));
        // A product opened from New Arrivals carries is_arrival set to true.
        assertTrue(ShopSteps.tap(arrivals, "Oxford Shirt").getBooleanExtra("is_arrival", false));
    }

    /** A keyword lists the matches, 10 a page, the next page when the list is scrolled to its end. */
    @Test
    public void searchListsTheMatchesPageByPage() throws Exception {
        Activity home = ShopMember.home(false);
        // Eleven tees are added, with ids 101 to 111 and codes t1 to t11, so "tee" matches one
        // more product than a page of 10 holds.
        for (int i = 1; i <= 11; i++) {
            BackendServer.current().list("products").add(BackendServer.map("id", 100 + i, "code", "t" + i, "uuid", "t" + i,
                    "category", "pc1", "name", "Tee " + i, "description", "Plain tee", "price", "199.00"));
        }
        Activity search = AppDriver.open(ShopSteps.tap(home, "Search Products"));

        search(search, "oxford");
        assertEquals(Arrays.asList("Oxford Shirt"), names(ShopSteps.rows(search)));

        search(search, "tee");
        assertEquals(10, ShopSteps.rows(search).size());
        ListView list = (ListView) search.findViewById(R.id.listView);
        // Selecting the tenth row and repopulating the list imitates a scroll to the end, which
        // loads the second page with Tee 11.
        list.setSelection(9);
        shadowOf(list).populateItems();
        assertNotNull("no second page", AppDriver.waitFor(() -> ShopSteps.rows(search).size() == 11 ? true : null, 5000));
        assertEquals("Tee 11", names(ShopSteps.rows(search)).get(10));
    }

    private static void search(Activity screen, String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.txtSearch);
        input.setText(keyword);
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        // The helper waits until the list shows at least one row; it returns null while the list
        // is empty and true once rows appear.
        AppDriver.waitFor(() -> ShopSteps.rows(screen).isEmpty() ? null : true, 5000);
    }

    /** With detail paging off, a tap opens the single detail screen, which shows the product. */
    @Test
    public void singleDetailShowsTheTappedProduct() throws Exception {
        // detail_paging goes from 1 to 0 in the seed, which sends a tap to Detail01Activity
        // instead of the pager.
        Activity home = ShopMember.home(false, "\"detail_paging\": 1", "\"detail_paging\": 0");
        Intent single = ShopSteps.tap(ShopSteps.enter(home, "Shirts 01"), "Oxford Shirt");
        assertEquals(Detail01Activity.class.getName(), single.getComponent().getClassName());
        Activity detail = AppDriver.open(single);
        // The page counts as loaded once its text contains the product description; the test waits
        // for that before reading the rest.
        String text = AppDriver.waitFor(() -> {
            String t = AppDriver.text(detail.getWindow().getDecorView());
            return t.contains("Classic oxford cotton") ? t : null;
        }, 5000);
        assertNotNull(text);
        assertTrue(text, text.contains("Oxford Shirt") && text.contains("Product code: p2") && text.contains("790.00")
                && text.contains("Add to cart"));
    }

    /** Add to cart on the paged detail puts one more in the device's cart and says so. */
    @Test
    public void addToCartFromThePagedDetailFillsTheDeviceCart() throws Exception {
        Activity home = ShopMember.home(false);
        Activity pager = AppDriver.open(ShopSteps.tap(ShopSteps.enter(home, "Shirts 01"), "Linen Shirt"));
        View page = page(pager, "Linen Shirt");
        page.findViewById(R.id.btnAddToCart).performClick();
        // The second click waits until the first has reached the server, so the cart ends with one
        // line of quantity 2 rather than two racing updates.
        AppDriver.waitFor(() -> cartLines().isEmpty() ? null : true, 5000);
        page.findViewById(R.id.btnAddToCart).performClick();
        AppDriver.waitFor(() -> String.valueOf(cartLines()).contains("quantity=2") ? true : null, 5000);

        assertEquals("[{product=p1, quantity=2}]", String.valueOf(cartLines()));
        assertNotNull(AppDriver.waitFor(() -> AppDriver.text(page).contains("Linen Shirt was added to your cart") ? true : null, 5000));
    }

    /** Sold out (stock type 0) and counted stock all in the cart (type 2) turn the buttons into "Out of stock". */
    @Test
    public void stockRulesTurnAddToCartIntoOutOfStock() throws Exception {
        // The device cart starts with three Oxford Shirts. That is all of its counted stock, so
        // its button must read "Out of stock" while Linen Shirt's does not.
        Activity home = ShopMember.home(false, "\"carts\": {}",
                "\"carts\": {\"device:\": {\"items\": [{\"product\": \"p2\", \"quantity\": 3}], \"shipping_country_code\": \"TH\", \"shipping_method_id\": 1, \"used_points\": 0}}");
        Activity pager = AppDriver.open(ShopSteps.tap(ShopSteps.enter(home, "Shirts 01"), "Oxford Shirt"));
        Button oxford = (Button) page(pager, "Oxford Shirt").findViewById(R.id.btnAddToCart);
        assertEquals("Out of stock", oxford.getText().toString());
        assertEquals("Add to cart", ((Button) page(pager, "Linen Shirt").findViewById(R.id.btnAddToCart)).getText().toString());

        // The Canvas Tote is reached through Products and then Bags.
        Activity bags = ShopSteps.enter(ShopSteps.enter(home, "Products"), "Bags");
        Activity tote = AppDriver.open(ShopSteps.tap(bags, "Canvas Tote"));
        // "40 x 35" appears once the tote's detail has loaded, and only then is the button's text
        // read.
        AppDriver.waitFor(() -> AppDriver.text(tote.getWindow().getDecorView()).contains("40 x 35") ? true : null, 3000);
        Button toteButton = (Button) tote.findViewById(R.id.btnAddToCart);
        assertEquals("Out of stock", toteButton.getText().toString());
        oxford.performClick();
        toteButton.performClick();
        // The condition never returns non-null, so this is a 500 ms pause that gives any wrongly
        // sent add-to-cart time to reach the server.
        AppDriver.waitFor(() -> null, 500);
        // The cart is unchanged after clicking both Out of stock buttons.
        assertEquals("[{product=p2, quantity=3}]", String.valueOf(cartLines()));
    }

    /** A scanned code unknown to the shop is said so; a product's barcode opens its detail. */
    @Test
    public void scanningABarcodeOpensTheProduct() throws Exception {
        Activity home = ShopMember.home(false);
        // The camera permission is granted first; the scanner's callback is expected to be set
        // only once the scanner is decoding.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = AppDriver.open(ShopSteps.tap(home, "Scan Product"));
        BarcodeCallback camera = camera(scanner);

        // Feeding a result straight into the callback stands in for the camera; the code 1234
        // matches no product.
        camera.barcodeResult(new BarcodeResult(new Result("1234", null, null, BarcodeFormat.EAN_13), null));
        AlertDialog notFound = AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains("No product has the code 1234") ? d : null;
        }, 5000);
        assertNotNull("no not-found message", notFound);
        notFound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // This barcode belongs to Oxford Shirt, so the scanner opens its single detail screen.
        camera.barcodeResult(new BarcodeResult(new Result("8850000000024", null, null, BarcodeFormat.EAN_13), null));
        Intent detail = AppDriver.nextScreen(scanner, 5000);
        assertEquals(Detail01Activity.class.getName(), detail.getComponent().getClassName());
        Activity shown = AppDriver.open(detail);
        String text = AppDriver.text(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("Oxford Shirt"));
    }

    /** What the camera's decoder reports to: the callback the scanner screen gave its barcode view. */
    static BarcodeCallback camera(Activity scanner) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // The callback is a private field of BarcodeView, read by reflection; it is non-null only
        // while a decode has been started.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        assertNotNull("the scanner is not decoding", callback.get(view));
        return (BarcodeCallback) callback.get(view);
    }

    /** The pager's page showing the product, once its detail has loaded. */
    static View page(Activity pager, String name) {
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        View page = AppDriver.waitFor(() -> {
            // The pager keeps more than one page as children, so the page is found by its text
            // beginning with the product name.
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                if (AppDriver.text(child).startsWith(name)) return child;
            }
            return null;
        }, 5000);
        assertNotNull("no page for " + name, page);
        return page;
    }

    /** The lines of the logged-out device's cart on the server. */
    static List<Object> cartLines() {
        // The logged-out device's cart is stored on the server under the key "device:".
        Map<String, Object> cart = BackendServer.asMap(BackendServer.current().object("carts").get("device:"));
        // An empty list stands in for a cart that does not exist yet, so the waits above read
        // "empty" until the first add lands.
        return cart == null ? java.util.Collections.emptyList() : (List<Object>) cart.get("items");
    }
}
