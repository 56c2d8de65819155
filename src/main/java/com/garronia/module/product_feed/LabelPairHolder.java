/*
 * Bundles a title and a detail TextView of one CartAdapter row with the adapter that created it.
 */
package com.garronia.module.product_feed;

import android.widget.TextView;

class LabelPairHolder {
    final CartAdapter adapter;
    public TextView titleView;
    public TextView detailView;

    LabelPairHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
