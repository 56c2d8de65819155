/*
 * Turns taps on the order-success action list into activity actions, mapping each row index to one
 * action method, each called with a null view.
 */
package com.garronia.module.product_feed;

import android.view.View;
import android.widget.AdapterView;

class OrderActionItemClickListener implements AdapterView.OnItemClickListener {
    final OrderSuccessActivity activity;

    OrderActionItemClickListener(OrderSuccessActivity orderSuccessActivity) {
        activity = orderSuccessActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Choose the correct row
        int row = position - activity.listView.getHeaderViewsCount();

        // row subtracts the list's header count. With one header, tapped position 3 becomes row 2,
        // and a tap on the header itself gives -1.
        if (row == activity.redeemRowIndex) {
            activity.paymentAction(null);
        } else if (row == activity.paymentRowIndex) {
            activity.howToPaymentAction(null);
        } else if (row == activity.headerRowIndex) {
            activity.viewOrderAction(null);
        } else if (row == activity.discountRowIndex) {
            activity.openPaymentMethod();
        }
    }
}
