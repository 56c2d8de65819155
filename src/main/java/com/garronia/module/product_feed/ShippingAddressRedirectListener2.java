/*
 * Handles a dialog button press by opening ShippingAddressListActivity from the activity reached
 * through host.owner.form, then finishing that activity so the address list takes its place.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class ShippingAddressRedirectListener2 implements DialogInterface.OnClickListener {

    final AddressDialogHost host;

    ShippingAddressRedirectListener2(AddressDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(host.owner.form.activity, ShippingAddressListActivity.class);
        host.owner.form.activity.startActivity(intent);
        host.owner.form.activity.finish();
    }
}
