/*
 * Caches the four child views of one category cell, so CategoryAdapter can refill a recycled row
 * without looking them up again.
 */
package com.garronia.module.event_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    public TextView nameView;
    public TextView detailView;
    public NetworkImageView imageView;
    public ProgressBar progressBar;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
