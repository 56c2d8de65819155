/*
 * Holds the name, detail, image and progress views of one search row, kept as the row's tag so
 * ProductSearchAdapter refills recycled rows without looking them up.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductSearchViewHolder {
    final ProductSearchAdapter owner;
    public TextView name;
    public TextView detail;
    public NetworkImageView image;
    public ProgressBar progress;

    ProductSearchViewHolder(ProductSearchAdapter owner) {
        this.owner = owner;
    }
}
