/*
 * Keeps the image, title and progress views of one feed cell, stored as the cell's tag so
 * ProductFeedAdapter reuses them when recycling.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductFeedViewHolder {
    final ProductFeedAdapter owner;
    NetworkImageView image;
    TextView title;
    ProgressBar progress;
    ProductFeedViewHolder(ProductFeedAdapter parent) {
        this.owner = parent;
    }
}
