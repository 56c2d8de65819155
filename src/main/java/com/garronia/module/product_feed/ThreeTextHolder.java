/*
 * Bundles three TextView references of one CartAdapter row with the adapter that created it.
 */
package com.garronia.module.product_feed;

import android.widget.TextView;

class ThreeTextHolder {
    final CartAdapter adapter;
    public TextView titleView;
    public TextView detailView;
    public TextView extraView;

    ThreeTextHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
