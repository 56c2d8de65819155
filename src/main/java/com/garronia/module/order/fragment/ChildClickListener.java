/*
 * Routes taps on children of the payment group to the fragment's actions by matching the child
 * position against the positions that bindOrder computed; taps in any other group do nothing.
 */
package com.garronia.module.order.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final OrderDetailFragment fragment;
    ChildClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Hidden rows keep -1, which no real group or child index matches, so they can never
        // trigger an action.
        if (groupPosition == fragment.groupPayment) {
            if (childPosition == fragment.childPayment) {
                fragment.openPayment();
            } else if (childPosition == fragment.childPaymentMethod) {
                fragment.openPaymentMethod();
            } else if (childPosition == fragment.childCancel) {
                fragment.showCancelDialog();
            } else if (childPosition == fragment.childCancelPayment) {
                fragment.showCancelPaymentDialog();
            }
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
