/*
 * Caches the views of one order line cell: the product image with its progress bar, the name, unit
 * price, multiply text, quantity and line total.
 */
package com.garronia.module.order.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class OrderItemHolder {
    public NetworkImageView image;
    public ProgressBar progressBar;
    public TextView name;
    public TextView quantity;
    public TextView total;
    public TextView itemPrice;
    public TextView multiply;

    final OrderDetailAdapter adapter;

    OrderItemHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
