/*
 * Passes a tap on the payment button to the fragment's openPaymentMethod. The adapter shows that
 * button only when a payment mode qualifies.
 */
package com.garronia.module.order.fragment;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final OrderDetailAdapter adapter;

    PaymentClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openPaymentMethod();
    }
}
