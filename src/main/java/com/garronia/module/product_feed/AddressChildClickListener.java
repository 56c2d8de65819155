/*
 * Handles taps on the address list. A tap on a child of the selected group, at an index inside the
 * address list, looks up that address and, if it is not null, shows a confirmation dialog with a
 * ConfirmAddressClickListener bound to it.
 */
package com.garronia.module.product_feed;

import android.view.View;
import android.widget.ExpandableListView;

import com.garronia.app.R;
import com.garronia.model.UserAddress;

class AddressChildClickListener implements ExpandableListView.OnChildClickListener {
    final ShippingAddressListActivity activity;
    AddressChildClickListener(ShippingAddressListActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onChildClick(ExpandableListView view, View v, int groupPosition, int childPosition, long id) {
        // Children of other groups are the action row, so only the selected group maps child
        // positions onto addresses.
        if (groupPosition == this.activity.selectedGroup && this.activity.addresses.size() > childPosition)
        {
            final UserAddress address = this.activity.addresses.get(childPosition);
            if (address != null)
            {
                String message = this.activity.getString(R.string.order_choose_address_ask);
                this.activity.showConfirmDialog(message, new ConfirmAddressClickListener(this, address));
            }
        }

        return false;
    }
}
