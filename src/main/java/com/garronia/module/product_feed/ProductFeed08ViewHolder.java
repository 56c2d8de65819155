/*
 * Caches the image, label and progress bar of one grid tile, so ProductFeed08SmallAdapter can
 * rebind recycled views without looking them up again.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductFeed08ViewHolder {

    final ProductFeed08SmallAdapter adapter;

    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    ProductFeed08ViewHolder(ProductFeed08SmallAdapter adapter)
    {
        this.adapter = adapter;
    }
}
