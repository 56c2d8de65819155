/*
 * Handles a dialog button press by opening ShippingAddressListActivity from the new-address form,
 * then finishing the form so the address list takes its place.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class ShippingAddressRedirectListener2 implements DialogInterface.OnClickListener {

    final AddNewAddressActivity activity;

    ShippingAddressRedirectListener2(AddNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ShippingAddressListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
