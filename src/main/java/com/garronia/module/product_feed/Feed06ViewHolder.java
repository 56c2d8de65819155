/*
 * Holds the looked-up image view, name label and progress bar of one grid cell, stored as the
 * cell's tag by Feed06Adapter.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Feed06ViewHolder {
    NetworkImageView imageView;
    TextView nameLabel;

    public ProgressBar progressBar;
    final Feed06Adapter adapter;

    Feed06ViewHolder(Feed06Adapter adapter) {
        this.adapter = adapter;
    }

}
