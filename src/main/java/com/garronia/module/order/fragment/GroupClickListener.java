/*
 * Consumes every group click by returning true, so tapping a group header in the order detail list
 * never expands or collapses it.
 */
package com.garronia.module.order.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderDetailFragment fragment;
    GroupClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
