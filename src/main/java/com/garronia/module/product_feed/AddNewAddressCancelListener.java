/*
 * Dialog button handler that leaves the new-address screen for the shipping address list. It
 * starts the list first and then finishes the address activity, so Back does not return to the
 * form.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class AddNewAddressCancelListener implements DialogInterface.OnClickListener {
    final AddNewAddressActivity addressActivity;

    AddNewAddressCancelListener(AddNewAddressActivity dialog) {
        addressActivity = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(addressActivity, ShippingAddressListActivity.class);
        addressActivity.startActivity(intent);
        addressActivity.finish();
    }
} // /.AddNewAddressCancelListener
