/*
 * Holds the views looked up once when a row is inflated, stored as that row's tag so that getView
 * can reuse them on recycling.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory06ViewHolder {

    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    final ProductCategory06Adapter adapter;

    ProductCategory06ViewHolder(ProductCategory06Adapter adapter) {
        this.adapter = adapter;
    }
}
