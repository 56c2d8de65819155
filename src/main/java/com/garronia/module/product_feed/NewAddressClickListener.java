/*
 * Opens the add-address screen from the action row. It picks AddressGPSLocationActivity when the
 * shop's gpsMode is 1, and AddNewAddressActivity for any other value. Both branches finish the
 * address list.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.view.View;

class NewAddressClickListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;
    NewAddressClickListener(ShippingAddressAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.app.shopSettings.gpsMode == 1)
        {
            Intent intent = new Intent(adapter.activity, AddressGPSLocationActivity.class);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        } else
        {
            Intent intent = new Intent(adapter.activity, AddNewAddressActivity.class);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        }
    }
}
