/*
 * Holds the three views that are looked up once per inflated row and stored as the row's tag, so
 * that recycled rows skip the lookups.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory04ViewHolder {

    ProgressBar progressBar;
    TextView label;
    NetworkImageView image;

    final ProductCategory04Adapter adapter;

    ProductCategory04ViewHolder(ProductCategory04Adapter adapter) {
        this.adapter = adapter;
    }
}
