/*
 * Passes a tap on the cancel payment button to the adapter's fragment, whose
 * showCancelPaymentDialog then opens that dialog.
 */
package com.garronia.module.order.fragment;

import android.view.View;

class CancelPaymentClickListener implements View.OnClickListener {
    final OrderDetailAdapter adapter;

    CancelPaymentClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showCancelPaymentDialog();
    }
}
