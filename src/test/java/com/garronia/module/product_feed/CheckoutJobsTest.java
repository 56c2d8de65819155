/*
 * Drives the checkout screens of a logged-in member against the stub backend and checks both what
 * each screen shows and what the server holds afterwards. The static helpers chain into one path:
 * member home, cart, Checkout, the address list, an address chosen with its confirm dialog, and
 * the confirm screen. The map and form tests branch off that path through New address. The host
 * geocoder shadow answers only from a static list of places, which each test that uses it fills
 * itself. The backend is stopped after every test, and every count or order code asserted here
 * rests on the seed data each test starts with.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garronia.AppDriver;
import com.garronia.app.R;
import com.garronia.module.order.OrderHistoryActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stub.backend.BackendServer;

import static com.garronia.module.product_feed.CartJobsTest.LINEN;
import static com.garronia.module.product_feed.CartJobsTest.OXFORD_2;
import static com.garronia.module.product_feed.CartJobsTest.cart;
import static com.garronia.module.product_feed.CartJobsTest.openCart;
import static com.garronia.module.product_feed.CartJobsTest.rows;
import static com.garronia.module.product_feed.CartJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout of a member's cart: pick a shipping address, add one on the map and the form
 *, confirm and place the order, the success screen and its next step, and an
 * order the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * Stopping the backend after each test means no test sees orders, addresses or carts left
     * behind by another test.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * The seed text that ends the member's first address; the first test swaps it for text that
     * appends a second address named Office.
     */
    static final String OFFICE = "\"location\": \"13.7367,100.5600\"}],";

    /** From the home screen: the cart, Checkout, the address list once it shows the member's addresses. */
    static Activity addressList(Activity home) throws Exception {
        // Checkout is reached through the cart row labelled "Checkout", and its button is clicked
        // directly rather than the row being tapped.
        Activity cart = openCart(home);
        CartJobsTest.AdapterRow.of(cart, "Checkout").findViewById(R.id.btnCheckout).performClick();
        Intent next = AppDriver.nextScreen(cart, 3000);
        assertEquals(ShippingAddressListActivity.class.getName(), next.getComponent().getClassName());
        return openAddresses(next);
    }

    static Activity openAddresses(Intent intent) throws Exception {
        Activity list = AppDriver.open(intent);
        // The lambda returns null to keep waiting and true to stop; more than one entry is
        // required because the list is taken to be loaded only once it has more than one entry.
        AppDriver.waitFor(() -> AppDriver.entries(list).size() > 1 ? true : null, 5000);
        return list;
    }

    /** Chooses the address (and says yes to the question), returning the confirm screen. */
    static Activity choose(Activity addresses, String name) throws Exception {
        // Tapping the row opens a yes/no dialog rather than moving on, so the dialog's message is
        // checked and then answered before the next screen is read.
        tapRow(addresses, name);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ship your order to this address?", org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent confirm = AppDriver.nextScreen(addresses, 3000);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        return AppDriver.open(confirm);
    }

    /**
     * Answers yes to whichever alert dialog opened most recently, so it must follow the click that
     * raises that dialog.
     */
    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the server's live address records, so the result reflects deletes and saves made
     * through the app.
     */
    static List<Map<String, Object>> addresses() {
        return BackendServer.current().list("addresses");
    }

    /** The member's addresses are listed, one deleted, one chosen for the order. */
    @Test
    public void checkoutListsTheAddressesDeletesOneAndShipsToTheChosenOne() throws Exception {
        // The first pair of arguments carries the cart, and the second pair turns the single
        // seeded address into two: one with a location and an Office entry whose location is
        // empty.
        Activity addresses = addressList(ShopSteps.memberHome(cart("member:m1", LINEN)[0], cart("member:m1", LINEN)[1], OFFICE,
                "\"location\": \"13.7367,100.5600\"}, {\"id\": 2, \"key\": \"ad2\", \"member\": \"m1\", \"name\": \"Office\", \"email\": \"work@garronia.test\","
                        + " \"telephone\": \"021110000\", \"address\": \"1 Silom Rd, Bangkok 10500\", \"location\": \"\"}],"));
        // Each entry is joined as name, e-mail, telephone and address separated by " | ", which
        // the two expected rows below follow.
        String rows = String.join("\n", AppDriver.entries(addresses));
        assertTrue(rows, rows.contains("Demo Member | demo@garronia.test | 0812345678 | 99 Sukhumvit Rd, Khlong Toei, Bangkok 10110"));
        assertTrue(rows, rows.contains("Office | work@garronia.test | 021110000 | 1 Silom Rd, Bangkok 10500"));

        // The delete icon belongs to the Office row itself, and the following yes() confirms the
        // deletion.
        CartJobsTest.AdapterRow.of(addresses, "Office").findViewById(R.id.imgDelete).performClick();
        yes();
        // The server record is checked first: one address must remain, and it must be the first,
        // with key ad1.
        AppDriver.waitFor(() -> addresses().size() == 1 ? true : null, 5000);
        assertEquals("ad1", addresses().get(0).get("key"));
        // The condition is inverted: it returns null while the list still shows Office and true
        // once the row is gone.
        AppDriver.waitFor(() -> String.join("", AppDriver.entries(addresses)).contains("Office") ? null : true, 3000);

        Activity confirm = choose(addresses, "Demo Member");
        String shown = AppDriver.text(confirm.getWindow().getDecorView());
        // ฿640.00 is the confirm screen's total for the one linen item in the seeded cart.
        assertTrue(shown, shown.contains("Demo Member") && shown.contains("99 Sukhumvit Rd") && shown.contains("฿640.00"));
    }

    /** From the address list of a shop that picks new addresses on the map (gps_mode 1): New address, the map. */
    static AddressGPSLocationActivity newAddressMap() throws Exception {
        // The seed's shipping_type 10 entry gains gps_mode 1, which makes New address open the map
        // screen instead of the form.
        Activity addresses = addressList(ShopSteps.memberHome(cart("member:m1", LINEN)[0], cart("member:m1", LINEN)[1],
                "\"shipping_type\": 10,", "\"shipping_type\": 10, \"gps_mode\": 1,"));
        AdapterView<?> list = AppDriver.list(addresses.getWindow().getDecorView());
        // The last position of the adapter is the actions row that holds the New address button,
        // so that view is built and its button clicked.
        View actions = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        actions.findViewById(R.id.btnNewAddress).performClick();
        Intent map = AppDriver.nextScreen(addresses, 3000);
        assertEquals(AddressGPSLocationActivity.class.getName(), map.getComponent().getClassName());
        return (AddressGPSLocationActivity) AppDriver.open(map);
    }

    /** A new address picked on the map (gps_mode 1) is completed in the form and saved with its location. */
    @Test
    public void newAddressFromTheMapIsSavedWithItsLocation() throws Exception {
        Activity mapScreen = newAddressMap();
        mapScreen.findViewById(R.id.btnSave).performClick();
        Intent form = AppDriver.nextScreen(mapScreen, 3000);
        assertEquals(AddNewAddressActivity.class.getName(), form.getComponent().getClassName());
        String latitude = form.getStringExtra("latitude");
        String longitude = form.getStringExtra("longitude");
        // Both coordinates must be non-zero, which shows the map actually passed a point on to the
        // form rather than an empty location.
        assertTrue(latitude + "," + longitude, Double.parseDouble(latitude) != 0 && Double.parseDouble(longitude) != 0);

        Activity formScreen = AppDriver.open(form);
        fill(formScreen, "Bob Home", "bob-at-home", "0899999999", "7 Sathorn Rd, Bangkok");
        formScreen.findViewById(R.id.btnSave).performClick();
        // The first save is made with "bob-at-home" as the e-mail, which fails validation and
        // raises a dialog with this title; the test then fixes the e-mail and saves again.
        assertEquals("Invalid e-mail address", String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ((EditText) formScreen.findViewById(R.id.txtEmail)).setText("bob@garronia.test");
        formScreen.findViewById(R.id.btnSave).performClick();
        // The second save asks for confirmation, and only after yes does the form return to the
        // address list.
        yes();
        Intent back = AppDriver.nextScreen(formScreen, 5000);
        assertNotNull("the form did not return to the address list", back);

        // The new address is expected to be the last record on the server.
        Map<String, Object> saved = addresses().get(addresses().size() - 1);
        assertEquals("Bob Home", saved.get("name"));
        // The location is stored as "latitude,longitude" built from the same two strings the map
        // put in the intent.
        assertEquals(latitude + "," + longitude, saved.get("location"));
        assertTrue(String.join("\n", AppDriver.entries(openAddresses(back))).contains("Bob Home | bob@garronia.test | 0899999999 | 7 Sathorn Rd, Bangkok"));
    }

    /** The host's geocoder: knows the places it is given, by name and by their point. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * The list is static, so it persists across tests in the same run; the test that uses it
         * clears it first.
         */
        static final List<Address> PLACES = new CopyOnWriteArrayList<Address>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // A place matches only when its feature name is exactly the requested name; at most
            // max places come back, and an empty list comes back when none match.
            return PLACES.stream().filter(a -> name.equals(a.getFeatureName())).limit(max).collect(Collectors.toList());
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates are compared with exact double equality, so only a point set to the
            // very same values as a place finds it; any other point gets an empty list.
            return PLACES.stream().filter(a -> a.getLatitude() == latitude && a.getLongitude() == longitude).limit(max).collect(Collectors.toList());
        }
    }

    /**
     * Builds the address with US locale and registers it with the host geocoder, so it must be
     * called before the map asks for the place.
     */
    static Address place(String name, String road, String area, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setThoroughfare(road);
        address.setLocality(area);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        HostGeocoder.PLACES.add(address);
        return address;
    }

    static void shows(TextView label, String text) {
        // The label is filled asynchronously, so the test waits up to five seconds for the exact
        // text and then asserts it, which reports the actual text on failure.
        AppDriver.waitFor(() -> text.equals(label.getText().toString()) ? true : null, 5000);
        assertEquals(text, label.getText().toString());
    }

    /**
     * The search takes a typed place and moves the map there at the same zoom; each time the
     * map stops, the host geocoder's address for its centre fills in and goes on to the form.
     */
    @Test
    @Config(shadows = HostGeocoder.class)
    public void searchingAndMovingTheMapFillInTheAddress() throws Exception {
        // Clearing the list first means places registered by an earlier test cannot match here.
        HostGeocoder.PLACES.clear();
        Address siam = place("Siam Paragon", "Rama I Rd", "Pathum Wan", 13.7462, 100.5347);
        Address asok = place("Asok", "Sukhumvit Rd", "Khlong Toei", 13.7370, 100.5603);
        AddressGPSLocationActivity map = newAddressMap();
        TextView label = map.findViewById(R.id.lblAddress);

        Intent search = AppDriver.click(map, R.id.imgSearch);
        Activity placeScreen = AppDriver.open(search);
        // The place screen's layout is reached by position: child 0 is the search field and child
        // 1 is the search button.
        ViewGroup form = (ViewGroup) ((ViewGroup) placeScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Siam Paragon");
        form.getChildAt(1).performClick();
        // The place screen's result has to be handed to the map by hand here, because the test
        // runner does not deliver activity results on its own.
        shadowOf(map).receiveResult(search, shadowOf(placeScreen).getResultCode(), shadowOf(placeScreen).getResultIntent());
        // The label text joins the place's thoroughfare and locality with a space: "Rama I Rd" and
        // "Pathum Wan".
        shows(label, "Rama I Rd Pathum Wan");
        // The camera must centre on Siam Paragon's exact coordinates at zoom 13.0.
        assertEquals(siam.getLatitude() + "," + siam.getLongitude() + " 13.0", map.googleMap.getCameraPosition().target.latitude + ","
                + map.googleMap.getCameraPosition().target.longitude + " " + map.googleMap.getCameraPosition().zoom);

        // The camera moves to Asok's exact coordinates because the geocoder matches coordinates
        // exactly.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(asok.getLatitude(), asok.getLongitude()), 13));
        shows(label, "Sukhumvit Rd Khlong Toei");
        // Save passes the label's address to the form in the "address" extra.
        assertEquals("Sukhumvit Rd Khlong Toei", AppDriver.click(map, R.id.btnSave).getStringExtra("address"));
    }

    static void fill(Activity form, String name, String email, String telephone, String address) {
        ((EditText) form.findViewById(R.id.txtName)).setText(name);
        ((EditText) form.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.txtTelephone)).setText(telephone);
        ((EditText) form.findViewById(R.id.txtShippingAddress)).setText(address);
    }

    /**
     * The confirm screen totals items, shipping and the points used (105 points at 10 a
     * baht); placing the order makes it from the server's cart, empties the cart, takes the points;
     * the success screen shows its number and amount and leads to the order list.
     */
    @Test
    public void confirmingPlacesTheOrderAndTheSuccessScreenLeadsOn() throws Exception {
        // The cart holds the linen item and two oxford items.
        String[] cart = cart("member:m1", LINEN + ", " + OXFORD_2);
        // The cart's used_points goes from 0 to 105. At 10 points a baht, that is the 10.50
        // discount asserted below.
        Activity addresses = addressList(ShopSteps.memberHome(cart[0], cart[1].replace("\"used_points\": 0", "\"used_points\": 105")));
        Activity confirm = choose(addresses, "Demo Member");
        String shown = AppDriver.text(confirm.getWindow().getDecorView());
        // The subtotal of 2170.00 less the 10.50 discount is 2159.50, so the ฿2,209.50 shown
        // carries a further 50.00 from shipping.
        assertTrue(shown, shown.contains("฿2,209.50") && shown.contains("3"));

        ((EditText) confirm.findViewById(R.id.txtMessage)).setText("Ring the bell");
        confirm.findViewById(R.id.btnConfirm).performClick();
        yes();
        Intent success = AppDriver.nextScreen(confirm, 5000);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());

        // The seed already holds three orders, so the one just placed is the last in the list and
        // gets the code ORD0004.
        List<Map<String, Object>> orders = BackendServer.current().list("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("ORD0004", order.get("code"));
        assertEquals(2170.0, ((Number) order.get("subtotal")).doubleValue(), 0.001);
        assertEquals(10.5, ((Number) order.get("discount")).doubleValue(), 0.001);
        assertEquals("ad1", BackendServer.asMap(order.get("address")).get("key"));
        assertEquals("Ring the bell", order.get("message"));
        // Placing the order empties the member's cart on the server.
        assertEquals("[]", String.valueOf(CartJobsTest.serverCart("member:m1").get("items")));
        // The member has 15 points left once the 105 points are taken.
        assertEquals(15, ((Number) BackendServer.current().find("members", "code", "m1").get("point")).intValue());

        Activity done = AppDriver.open(success);
        String page = String.join("\n", AppDriver.entries(done));
        // The success text shows the order number as 000004, the digits of ORD0004.
        assertTrue(page, page.contains("Your order number is 000004. Please pay ฿2,209.50 to complete it."));
        Intent next = tapRow(done, "View order list");
        assertEquals(OrderHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An order the server refuses (less stock than in the cart: 7004) says why and goes back to the cart. */
    @Test
    public void anOrderRefusedForStockGoesBackToTheCart() throws Exception {
        // The cart asks for three of product p2, the Oxford Shirt.
        String[] cart = cart("member:m1", "{\"product\": \"p2\", \"quantity\": 3}");
        // The seed's stock for that product drops from 3 to 2 under stock_type 2, so the server
        // refuses the order.
        Activity confirm = choose(addressList(ShopSteps.memberHome(cart[0], cart[1], "\"stock\": 3, \"stock_type\": 2", "\"stock\": 2, \"stock_type\": 2")), "Demo Member");
        confirm.findViewById(R.id.btnConfirm).performClick();
        yes();
        // The lambda returns the dialog only once its title is the refusal title, so dialogs
        // opened earlier, such as the confirm question, are skipped.
        AlertDialog refused = AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "The order could not be placed".equals(String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle())) ? d : null;
        }, 5000);
        assertNotNull(refused);
        assertEquals("Sorry, only 2 of Oxford Shirt left", org.robolectric.Shadows.shadowOf(refused).getMessage().toString());
        // Answering the refusal leaves the confirm screen for the cart.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ProductCartActivity.class.getName(), AppDriver.nextScreen(confirm, 3000).getComponent().getClassName());
        // The order count is still the seed's three, which shows that no order was created.
        assertEquals(3, BackendServer.current().list("orders").size());
    }
}
