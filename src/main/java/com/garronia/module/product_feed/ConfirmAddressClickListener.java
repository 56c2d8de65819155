/*
 * Runs when the user answers the address confirmation. It starts ConfirmOrderActivity with the
 * chosen address in the "shipping_address" extra and finishes the address list. The which argument
 * is not read, so any button bound to this listener proceeds.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.model.UserAddress;

class ConfirmAddressClickListener implements DialogInterface.OnClickListener {
    final UserAddress address;
    final AddressChildClickListener parent;

    ConfirmAddressClickListener(AddressChildClickListener parent, UserAddress address) {
        this.parent = parent;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.parent.activity, ConfirmOrderActivity.class);
        intent.putExtra("shipping_address", this.address);
        this.parent.activity.startActivity(intent);
        this.parent.activity.finish();
    }
}
