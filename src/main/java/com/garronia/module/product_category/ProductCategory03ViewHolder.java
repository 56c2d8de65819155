/*
 * Caches the image, name and progress views of one ProductCategory03 grid cell, stored as the
 * cell's tag for reuse.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory03ViewHolder {

    NetworkImageView imageView;
    TextView nameView;

    ProgressBar progressBar;

    final ProductCategory03Adapter adapter;

    ProductCategory03ViewHolder(ProductCategory03Adapter adapter) {
        this.adapter = adapter;
    }

}
