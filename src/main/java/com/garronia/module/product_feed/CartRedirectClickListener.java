/*
 * On any dialog button, opens ProductCartActivity and finishes the address list, so going back
 * from the cart does not return to that list.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class CartRedirectClickListener implements DialogInterface.OnClickListener {
    final ShippingAddressListActivity activity;

    CartRedirectClickListener(ShippingAddressListActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, ProductCartActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
