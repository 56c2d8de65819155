/*
 * Caches a grid tile's image, label and progress bar, so ProductFeed10GridAdapter can rebind
 * recycled tiles without repeated view lookups.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductFeed10GridViewHolder {

    final ProductFeed10GridAdapter adapter;

    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    ProductFeed10GridViewHolder(ProductFeed10GridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
