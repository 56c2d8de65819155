/*
 * Holds one search row's subviews so SearchResultAdapter looks them up only when the row is
 * inflated, not on every bind.
 */
package com.garronia.module.information_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder {
    final SearchResultAdapter adapter;
    public TextView titleView;
    public TextView detailView;
    public NetworkImageView imageView;
    public ProgressBar progressBar;

    ViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
