/*
 * Handles the delete icon on an address row by asking for confirmation. It keeps the address bound
 * when the row was drawn, and DeleteAddressConfirmListener reads it once the user agrees.
 */
package com.garronia.module.product_feed;

import android.view.View;

import com.garronia.app.R;
import com.garronia.model.UserAddress;

class DeleteAddressClickListener implements View.OnClickListener {
    final UserAddress address;
    final ShippingAddressAdapter adapter;

    DeleteAddressClickListener(ShippingAddressAdapter parent, UserAddress address) {
        adapter = parent; this.address = address;
    }

    @Override
    public void onClick(View v) {
        String message = adapter.activity.getString(R.string.delete_address_confirm_msg);
        adapter.activity.showConfirmDialog(message, new DeleteAddressConfirmListener(this));
    }
}
