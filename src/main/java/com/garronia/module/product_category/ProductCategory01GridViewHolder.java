/*
 * Caches the image, name and progress views of one ProductCategory01 grid cell so that recycled
 * cells skip the findViewById lookups.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory01GridViewHolder {

    NetworkImageView imageView;
    TextView nameView;

    ProgressBar progressBar;

    final ProductCategory01GridAdapter adapter;

    ProductCategory01GridViewHolder(ProductCategory01GridAdapter adapter) {
        this.adapter = adapter;
    }

}
