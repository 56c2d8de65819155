/*
 * Holds the label and amount views of a summary cell, which is reused for the subtotal, net total
 * and fee rows.
 */
package com.garronia.module.order.fragment;

import android.widget.TextView;

class CartSummaryHolder {
    public TextView totalPrice;
    public TextView labelTotalPrice;

    final OrderDetailAdapter adapter;

    CartSummaryHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
