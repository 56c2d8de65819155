/*
 * Holds one action row's label and icon, kept in the row's tag so recycled rows skip findViewById.
 */
package com.garronia.module.product_feed;

import android.widget.ImageView;
import android.widget.TextView;

class OrderActionViewHolder {
    final OrderActionAdapter adapter;

    public TextView label;
    public ImageView icon;

    OrderActionViewHolder(OrderActionAdapter generic) {
        adapter = generic;
    }
}
