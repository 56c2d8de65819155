/*
 * Holds the image, title and progress bar views of one grid cell, stored as the cell's tag so
 * Category01Adapter can reuse them.
 */
package com.garronia.module.point_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category01ViewHolder {
    NetworkImageView image;
    TextView title;
    ProgressBar progressBar;
    final Category01Adapter adapter;

    Category01ViewHolder(Category01Adapter adapter) {
        this.adapter = adapter;
    }
}
