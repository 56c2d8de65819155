/*
 * Holds the label and code views of the tracking cell; comma-separated codes show one per line.
 */
package com.garronia.module.order.fragment;

import android.widget.TextView;

class TrackingCodeHolder {
    public TextView label;
    public TextView code;

    final OrderDetailAdapter adapter;

    TrackingCodeHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
