/*
 * Holds one order row's views so that OrderHistoryAdapter can refill a recycled row from its view
 * tag without looking the views up again.
 */
package com.garronia.module.order;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    final OrderHistoryAdapter adapter;
    public ImageView statusImage;
    public TextView priceView;
    public TextView orderNumberView;
    public TextView statusView;

    OrderViewHolder(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
