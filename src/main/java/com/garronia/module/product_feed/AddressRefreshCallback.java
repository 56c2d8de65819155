/*
 * Reloads the addresses with the same rules as the first load. The list and the
 * selectedGroup/selectedChild pair are set on the activity, and server-error or session-expired
 * errors return early with their message. Other errors appear as a long Toast. Instead of building
 * an adapter, it notifies the one already attached, so the list redraws from the new fields.
 */
package com.garronia.module.product_feed;

import com.garronia.model.AddressListCallback;
import com.garronia.model.ApiError;
import com.garronia.model.UserAddress;

import java.util.List;

class AddressRefreshCallback implements AddressListCallback {
    final ShippingAddressListActivity activity;
    AddressRefreshCallback(ShippingAddressListActivity parent) {
        activity = parent;
    }

    @Override
    public void onResult(List<UserAddress> userAddresses, ApiError error) {
        if (error == null)
        {
            this.activity.addresses = userAddresses;

            if (this.activity.addresses != null && this.activity.addresses.size() > 0)
            {
                this.activity.selectedGroup = 0;
                // Same pair as the first load: two groups, with the addresses in group 0 and the
                // action row in group 1.
                this.activity.selectedChild = 1;
            } else
            {
                // hide address list
                this.activity.selectedGroup = -1;
                // One group is left, and it holds only the action row.
                this.activity.selectedChild = 0;
            }
        } else
        {
            if (error.code.equals(this.activity.app.serverErrorCode))
            {
                this.activity.showRetryMessage(error.message);
                return;
            }
            else if (error.code.equals(this.activity.app.sessionExpiredCode))
            {
                this.activity.showSessionExpired(error.message);
                return;
            }
            else
            {
                android.widget.Toast.makeText(this.activity, error.message, android.widget.Toast.LENGTH_LONG).show();
                // hide address list
                this.activity.selectedGroup = -1;
                this.activity.selectedChild = 0;
            }
        }

        // Before the first load attaches an adapter there is nothing to notify; an adapter built
        // later reads these fields anyway.
        if (this.activity.addressAdapter != null)
            this.activity.addressAdapter.notifyDataSetChanged();
    }
}
