/*
 * Consumes every tap on a group header by returning true, so the list never expands or collapses a
 * group when the user taps it.
 */
package com.garronia.module.product_feed;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ShippingAddressListActivity activity;
    NoGroupClickListener(ShippingAddressListActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPostion, long id) {
        return true;
    }
}
