/*
 * Holds the image, name, detail and progress bar of the full-width first row. Its type marks a row
 * as reusable only for position 0.
 */
package com.garronia.module.point_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category03HighlightViewHolder {
    NetworkImageView image;
    TextView name;
    TextView detail;
    ProgressBar progressBar;
    final Category03Adapter adapter;

    Category03HighlightViewHolder(Category03Adapter adapter) {
        this.adapter = adapter;
    }
}
