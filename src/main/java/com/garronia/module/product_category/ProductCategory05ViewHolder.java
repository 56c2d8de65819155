/*
 * Holds the image, label and progress bar found once per inflated row and stored as its tag, so
 * recycled rows reuse them.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory05ViewHolder {

    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    final ProductCategory05Adapter adapter;

    ProductCategory05ViewHolder(ProductCategory05Adapter adapter) {
        this.adapter = adapter;
    }
}
