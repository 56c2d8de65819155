/*
 * Holds the name and detail labels, image and progress bar of one list row, so
 * ProductFeed09ListAdapter can rebind recycled rows without repeated lookups.
 */
package com.garronia.module.product_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProductFeed09ListViewHolder {

    final ProductFeed09ListAdapter adapter;

    public TextView nameLabel;
    public NetworkImageView image;
    public TextView detailLabel;
    public ProgressBar progressBar;

    ProductFeed09ListViewHolder(ProductFeed09ListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
