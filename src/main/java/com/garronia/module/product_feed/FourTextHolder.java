/*
 * Bundles four TextView references of one CartAdapter row, footer included, with the adapter that
 * created it.
 */
package com.garronia.module.product_feed;

import android.widget.TextView;

class FourTextHolder {
    final CartAdapter adapter;
    public TextView titleView;
    public TextView detailView;
    public TextView extraView;
    public TextView footerView;

    FourTextHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}
