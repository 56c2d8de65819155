/*
 * Caches the name, detail, image and progress bar views of one list row, together with the adapter
 * that built it, for reuse when the row is recycled.
 */
package com.garronia.module.news_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category02ViewHolder {
    final Category02Adapter adapter;
    public TextView nameView;
    public TextView detailView;
    public NetworkImageView image;
    public ProgressBar progressBar;

    Category02ViewHolder(final Category02Adapter adapter) {
        super();
        this.adapter = adapter;
    }
}
