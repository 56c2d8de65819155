/*
 * Holds the views of the shipping method cell: name, detail, duration, cost and a radio icon that
 * the adapter always sets to selected.
 */
package com.garronia.module.order.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ShippingChoiceHolder {
    public TextView name;
    public TextView detail;
    public TextView cost;
    public TextView duration;
    public ImageView radio;

    final OrderDetailAdapter adapter;

    ShippingChoiceHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
