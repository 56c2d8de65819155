/*
 * Keeps the image, spinner and label found in one ProductFeed04Adapter cell; it is stored as the
 * view's tag so a reused cell can be rebound.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ThumbnailViewHolder {
    final ProductFeed04Adapter adapter;

    NetworkImageView image;
    ProgressBar progressBar;
    TextView label;

    ThumbnailViewHolder(ProductFeed04Adapter adapter) {
        this.adapter = adapter;
    }
}
