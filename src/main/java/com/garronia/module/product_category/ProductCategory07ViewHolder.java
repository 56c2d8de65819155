/*
 * Keeps the name, description, image and progress views of one ProductCategory07 list row, stored
 * as the row's tag so later bindings reuse them.
 */
package com.garronia.module.product_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductCategory07ViewHolder {

    public TextView nameView;
    public TextView detailView;
    public NetworkImageView imageView;

    public ProgressBar progressBar;

    final ProductCategory07Adapter adapter;

    ProductCategory07ViewHolder(ProductCategory07Adapter adapter) {
        this.adapter = adapter;

    }

}
