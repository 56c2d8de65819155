/*
 * Handles the first load of the user's addresses. It stores the list on the activity and sets the
 * selectedGroup and selectedChild pair that ShippingAddressAdapter reads to shape the list. It
 * then builds a new adapter and attaches it. Server-error and session-expired errors show their
 * message and return before any adapter is built.
 */
package com.garronia.module.product_feed;

import com.garronia.model.AddressListCallback;
import com.garronia.model.ApiError;
import com.garronia.model.UserAddress;

import java.util.List;

class AddressLoadCallback implements AddressListCallback {
    final ShippingAddressListActivity activity;
    AddressLoadCallback(ShippingAddressListActivity parent) {
        activity = parent;
    }

    @Override
    public void onResult(List<UserAddress> userAddresses, ApiError error) {
        if (error == null)
        {
            this.activity.addresses = userAddresses;

            if (this.activity.addresses != null && this.activity.addresses.size() > 0)
            {
                // Group 0 holds the addresses, and selectedChild 1 makes getGroupCount return 2,
                // so group 1 shows the action row.
                this.activity.selectedGroup = 0;
                this.activity.selectedChild = 1;
            } else
            {
                // hide address list
                this.activity.selectedGroup = -1;
                // Group count becomes 0 + 1 = 1, and group 0 matches selectedChild, so it shows
                // only the action row.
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
                this.activity.showSimpleMessage(error.message);
                // hide address list
                this.activity.selectedGroup = -1;
                this.activity.selectedChild = 0;
            }
        }
        // Reached on success and on errors other than the two above; the new adapter reads the
        // fields just set.
        this.activity.addressAdapter = new ShippingAddressAdapter(this.activity, this.activity);
        this.activity.addressList.setAdapter(this.activity.addressAdapter);
    }
}
