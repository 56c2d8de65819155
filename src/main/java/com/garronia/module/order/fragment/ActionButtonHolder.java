/*
 * Caches the four action buttons of one order action cell, so a recycled view can be rebound
 * without looking them up again.
 */
package com.garronia.module.order.fragment;

import android.widget.Button;

class ActionButtonHolder {
    public Button confirmButton;
    public Button paymentButton;
    public Button cancelButton;
    public Button cancelPaymentButton;

    final OrderDetailAdapter adapter;

    ActionButtonHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
