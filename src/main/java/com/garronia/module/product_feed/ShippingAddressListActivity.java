/*
 * Lists the user's shipping addresses in an expandable list. loadAddresses fetches them through
 * UserAccount with AddressRefreshCallback, and removeAddress deletes one with AddressLoadCallback.
 * Group taps go to NoGroupClickListener and child taps to AddressChildClickListener. The screen
 * needs a cart with items, and Back asks for confirmation before handing off to
 * CartRedirectClickListener.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.UserAccount;
import com.garronia.model.UserAddress;
import com.garronia.single_theme.AbstractActivity;

import java.util.List;

public class ShippingAddressListActivity extends AbstractActivity {
    protected String logTag = ShippingAddressListActivity.class.getSimpleName();

    ExpandableListView addressList;
    ShippingAddressAdapter addressAdapter;
    List<UserAddress> addresses;

    /**
     * Both start at -1, an index that no group or child has.
     */
    int selectedGroup = -1;
    int selectedChild = -1;

    @Override
    public void refresh(View view) {
        loadAddresses();
    }

    private void loadAddresses() {
        UserAccount.getUserAddresses(this, logTag, new AddressRefreshCallback(this));
    }

    public void removeAddress(String addressId) {
        // The delete result goes to AddressLoadCallback, not to the refresh callback that
        // loadAddresses uses.
        UserAccount.deleteUserAddress(this, addressId, logTag, new AddressLoadCallback(this));
    }

    /**
     * Initial UI component
     */
    @Override
    protected void initViews() {
        super.initViews();

        addressList = (ExpandableListView) findViewById(R.id.listView);

        addressAdapter = new ShippingAddressAdapter(this, this);
        addressList.setAdapter(addressAdapter);
        addressList.setOnGroupClickListener(new NoGroupClickListener(this));
        addressList.setOnChildClickListener(new AddressChildClickListener(this));

    } // /.initViews

    /**
     * Back is overridden without calling super, so leaving happens only through the confirmation's
     * listener.
     */
    @Override
    public void onBackPressed() {
        // Show confirm message
        showConfirmDialog(getString(R.string.order_back_to_cart_ask), new CartRedirectClickListener(this));
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shipping_address_list);

        // Nothing is set up when splashShown is true; only the layout is set.
        if (!splashShown) {

            // Initial required data
            if (MyApplication.cart != null && MyApplication.cartItems != null && MyApplication.cartItems.size() > 0) {
                initViews();

                String title = getString(R.string.shipping_address);
                setToolbarTitle(title);

                loadAddresses();
            } else {
                startActivity(new Intent(this, ProductCartActivity.class));
                finish();
            }

        } // /.if
    } // /.onCreate

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Shipping address list");
    }

} // /.ShippingAddressListActivity.java
