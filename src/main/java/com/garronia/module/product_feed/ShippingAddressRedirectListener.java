/*
 * Dialog button handler on the GPS address screen that opens ShippingAddressListActivity and
 * finishes the current activity, so back does not return to it, whichever button was pressed.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class ShippingAddressRedirectListener implements DialogInterface.OnClickListener {
    final AddressGPSLocationActivity activity;

    ShippingAddressRedirectListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ShippingAddressListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
