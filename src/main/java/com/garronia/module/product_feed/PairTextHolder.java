/*
 * Bundles a title and a detail TextView of one CartAdapter row with the adapter that created it.
 */
package com.garronia.module.product_feed;

import android.widget.TextView;

class PairTextHolder {
    final CartAdapter adapter;
    public TextView titleView;
    public TextView detailView;

    PairTextHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
