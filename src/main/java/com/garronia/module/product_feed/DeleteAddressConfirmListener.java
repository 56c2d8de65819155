/*
 * After the user confirms a deletion, picks the identifier for the address and passes it to the
 * activity's removeAddress.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class DeleteAddressConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAddressClickListener parent;
    DeleteAddressConfirmListener(DeleteAddressClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key is the default; with an apiVersion of 5, for example, it is replaced by the
        // numeric id as a string.
        String addressId = this.parent.address.key;

        // older API versions identify the address by its numeric id
        if (this.parent.adapter.activity.app.shopSettings.apiVersion < 6)
        {
            addressId = String.valueOf(this.parent.address.id);
        }

        this.parent.adapter.activity.removeAddress(addressId);
    }
}
