/*
 * Caches one list row's views. CouponListAdapter fills it when the row is inflated and stores it
 * as the row's tag, so recycled rows skip findViewById.
 */
package com.garronia.module.coupon;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder {
    final CouponListAdapter adapter;

    public ViewHolder(CouponListAdapter adapter) {
        this.adapter = adapter;
    }

    public NetworkImageView image;
    public TextView nameText;
    public TextView detailText;
    public TextView dateText;
    public ProgressBar progressBar;
}
