/*
 * Holds the label, description and amount views of the discount cell; the adapter keeps the
 * description hidden.
 */
package com.garronia.module.order.fragment;

import android.widget.TextView;

class DiscountHolder {
    public TextView label;
    public TextView description;
    public TextView discount;

    final OrderDetailAdapter adapter;

    DiscountHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
