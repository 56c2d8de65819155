/*
 * Caches the views of one grid cell and is stored as the cell's tag, so CategoryGridAdapter can
 * rebind recycled cells without new lookups.
 */
package com.garronia.module.contactus_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class CategoryGridViewHolder {
    final CategoryGridAdapter adapter;

    TextView nameView;

    NetworkImageView imageView;
    ProgressBar progressBar;

    CategoryGridViewHolder(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
