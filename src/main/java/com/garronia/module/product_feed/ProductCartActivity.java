/*
 * Shows the shopping cart as an expandable list whose group rows are laid out by buildRows from
 * the app-wide cart state. Cart is reloaded through Cart calls whose callback objects take this
 * activity. onCreate sets the layout, wires the list listeners through initViews, builds the first
 * rows and then starts loadCart. Results from the login, point-redemption and shipping-country
 * screens arrive in onActivityResult and start further Cart calls. The row indexes are package
 * fields, so buildRows must run again whenever app.cart, app.cartItems, app.countries or
 * app.shippingMethods change.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.dialog.CartQuantityDialog;
import com.garronia.dialog.QuantityUpdateListener;
import com.garronia.model.Cart;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.module.member.Member01Activity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.util.ModuleResolver;

public class ProductCartActivity extends AbstractActivity implements QuantityUpdateListener {

    /**
     * Request codes checked in onActivityResult; each one decides which result extras are read and
     * which Cart call follows.
     */
    public static int REQUEST_LOGIN = 3000;
    public static int REQUEST_SHIPPING_COUNTRY = 4000;
    public static int REQUEST_POINT_REDEEM = 5000;

    protected String TAG = ProductCartActivity.class.getSimpleName();
    private ExpandableListView listView;
    private CartAdapter adapter;
    int rowCount;
    // 999 marks a row that is not shown
    int cartRow = 999, itemRow = 999, brandRow = 999, summaryRow = 999, couponRow = 999, shippingRow = 999, pointRow = 999;
    /**
     * Indexes from the previous buildRows call, compared with the new ones to decide whether the
     * current adapter can be kept.
     */
    private int lastCartRow = 999, lastItemRow = 999, lastBrandRow = 999, lastSummaryRow = 999, lastCouponRow = 999, lastShippingRow = 999, lastPointRow = 999;

    /**
     * Every index goes back to the 999 marker, so a section left out of this build does not keep a
     * stale position.
     */
    private void resetRowIndexes(){
        cartRow = itemRow = shippingRow = brandRow = summaryRow = pointRow = couponRow = 999;
    }

    /**
     * Gives consecutive positions to the sections that apply, always in this order: cart, shipping
     * country, shipping method, summary, points, coupon. Example: two countries, no shipping
     * methods, no reward points and three items give cartRow 0, shippingRow 1, summaryRow 2,
     * couponRow 3 and rowCount 4.
     */
    final void buildRows() {

        resetRowIndexes();

        rowCount = 0;

        // A null cartItems with a non-null cart does not count as empty and takes the full section
        // layout.
        if (app.cart == null || (app.cartItems != null && app.cartItems.size() == 0)) {
            // Missing or empty cart: a single row without section indexes
            rowCount++;
        } else {
            // Cart
            cartRow = rowCount;
            rowCount++;


            // Shipping country
            if (app.countries != null && app.countries.size() > 1) {
                shippingRow = rowCount;
                rowCount++;
            }

            // Shipping method
            if (app.shippingMethods != null && app.shippingMethods.size() > 0) {
                brandRow = rowCount;
                rowCount++;
            }

            // Summary
            summaryRow = rowCount;
            rowCount++;

            // Points
            if (app.cart.rewardPoints > 0 && ModuleResolver.appConfig != null && app.pointSetting.getStatus() != 0) {
                pointRow = rowCount;
                rowCount++;
            }

            // Checkout button
            if (app.cartItems != null && app.cartItems.size() > 0) {
                couponRow = rowCount;
                rowCount++;
            }
        }

        // If the layout is unchanged, the adapter is kept and only told its data changed. Any
        // added, removed or moved section gets a fresh adapter attached to the list.
        if(adapter != null &&
                lastCartRow == cartRow &&
                 lastItemRow == itemRow &&
                  lastShippingRow == shippingRow &&
                   lastBrandRow == brandRow &&
                    lastSummaryRow == summaryRow &&
                      lastPointRow == pointRow &&
                       lastCouponRow == couponRow){
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else{
            adapter = new CartAdapter(this);
            listView.setAdapter(adapter);
        }

        // Saved after the adapter decision, so the next call compares against the layout now on
        // screen.
        lastCartRow = cartRow;
        lastItemRow = itemRow;
        lastShippingRow = shippingRow;
        lastBrandRow = brandRow;
        lastSummaryRow = summaryRow;
        lastPointRow = pointRow;
        lastCouponRow = couponRow;

        // Group taps are consumed (CartGroupClickListener), so every section stays expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Points the member may redeem now: the cart's limit, capped by the member's balance when it is
     * known.
     */
    final int redeemablePoints() {
        int points = app.cart != null ? app.cart.rewardPoints : 0;
        if (ModuleResolver.appConfig != null && ModuleResolver.appConfig.point < points) {
            points = ModuleResolver.appConfig.point;
        }
        return Math.max(0, points);
    }

    /**
     * Opens the quantity dialog for a cart line; the entered number comes back in
     * onQuantityChanged.
     */
    final void showQuantityDialog(CartItem item) {
        CartQuantityDialog dialog = new CartQuantityDialog();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "cart_quantity");
    }

    final void confirmDeleteItem(final CartItem item) {
        showConfirmDialog(getString(R.string.cart_delete_item_ask, item.product.name), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(productKey(item));
            }
        });
    }

    /** The product id below apiVersion 6, else its code. */
    private String productKey(CartItem cartItem) {
        return app.shopSettings.apiVersion < 6 ? String.valueOf(cartItem.product.id) : cartItem.product.code;
    }

    /**
     * Checkout needs a logged-in member; otherwise the member screen opens and a login reloads the
     * cart (REQUEST_LOGIN). Then the shipping address is picked.
     */
    final void checkout() {
        if (ModuleResolver.appConfig == null) {
            showMessage(getString(R.string.error_login_required_for_checkout), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(ProductCartActivity.this, Member01Activity.class), REQUEST_LOGIN);
                }
            });
            return;
        }
        startActivity(new Intent(this, ShippingAddressListActivity.class));
    }

    /**
     * Sends the chosen shipping method (its name from apiVersion 6, else its id) and redraws the
     * cart from the reply.
     */
    final void updateShippingMethod(String method) {
        Cart.setShippingMethod(this, method, TAG, new CartLoadErrorCallback(this));
    }

    private void loadCart() {

        Cart.load(this, true, TAG, new CartLoadCallback(this));

    }

    @Override
    protected void initViews(){

        super.initViews();

        listView = (ExpandableListView) findViewById(R.id.listView);

        listView.setOnGroupClickListener(new CartGroupClickListener(this));
        listView.setOnChildClickListener(new CartChildClickListener(this));

        // Builds rows from whatever cart state the app already holds, before the first load
        // returns.
        buildRows();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A successful login reloads the cart only when ModuleResolver.appConfig is set, and shows
        // an error otherwise. A cancelled login does nothing.
        if(requestCode == REQUEST_LOGIN){
            if(resultCode == Activity.RESULT_OK) {
                if(ModuleResolver.appConfig != null) {
                    loadCart();
                }else{
                    showSimpleMessage(getString(R.string.error_login_required_for_checkout));
                }
            }
        }else if(requestCode == REQUEST_POINT_REDEEM){
            if(resultCode == Activity.RESULT_OK){
                // If the extra is absent, 0 points are sent.
                int points = data.getIntExtra("point_redeem", 0);
                Cart.redeemPoints(this, points, TAG, new CartSyncCallback(this));
            }
        }else if(requestCode == REQUEST_SHIPPING_COUNTRY){
            if(resultCode == Activity.RESULT_OK){
                if(data != null && data.hasExtra("shipping_country")){

                    Country country = data.getParcelableExtra("shipping_country");
                    // The server call is skipped when the chosen country's code equals the cart's
                    // current shipping code.
                    if(country != null && app.cart != null && !country.getCode().equals(app.cart.shippingCountryCode)){
                        Cart.setShippingCountry(this, country.getCode(), TAG, new CartUpdateCallback(this));
                    }
                }
            }
        }
    }

    public void deleteItem(final String ci) {
        Cart.removeItem(this, ci, TAG, new CartLoadErrorCallback(this));
    }

    @Override
    public void onQuantityChanged(DialogFragment dialog, CartItem cartItem, int quantity) {
        // The local quantity is set before the request is sent.
        cartItem.quantity = quantity;
        // Shops below apiVersion 6 identify the item by numeric product id; newer ones use the
        // product code. A quantity of 0 removes the line.
        updateItemQuantity(productKey(cartItem), quantity);
    }

    public void updateItemQuantity(final String ci, int quantity){
        Cart.updateItem(this, "", ci, quantity, TAG, new CartRefreshCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_cart);

        // A recreated activity skips view setup, the title and the cart load.
        if(splashShown){
            return;
        }

        initViews();

        setToolbarTitle(getString(R.string.shopping_cart));

        loadCart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Shopping Cart");
    }

    @Override
    public void refresh(View v){
        loadCart();
    }

}
