/*
 * Holds the looked-up image view, name label and progress bar of one grid cell, stored as the
 * cell's tag by Feed07Adapter.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Feed07ViewHolder {
    NetworkImageView imageView;
    TextView nameLabel;

    ProgressBar progressBar;
    final Feed07Adapter adapter;

    Feed07ViewHolder(Feed07Adapter adapter) {
        this.adapter = adapter;
    }

}
