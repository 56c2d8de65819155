/*
 * Consumes every group header tap: returning true stops the expandable list from expanding or
 * collapsing a group when its header is tapped.
 */
package com.garronia.module.product_feed;

import android.view.View;
import android.widget.ExpandableListView;

class CartGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ProductCartActivity activity;

    CartGroupClickListener(ProductCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long l) {
        return true;
    }

} // /.ProductCartActivity - Group Click
