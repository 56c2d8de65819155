/*
 * Caches one grid cell's image, name and progress views so a recycled cell is rebound without
 * repeated lookups.
 */
package com.garronia.module.information_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class GridViewHolder {

    final CategoryGridAdapter adapter;
    public NetworkImageView imageView;
    public TextView nameView;
    public ProgressBar progressBar;

    GridViewHolder(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
