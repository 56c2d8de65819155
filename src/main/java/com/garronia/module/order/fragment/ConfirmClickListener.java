/*
 * Passes a tap on the confirm button to the fragment's openPayment method, using the adapter's
 * fragment reference.
 */
package com.garronia.module.order.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final OrderDetailAdapter adapter;

    ConfirmClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openPayment();
    }
}
