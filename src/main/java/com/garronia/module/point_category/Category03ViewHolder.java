/*
 * Holds the views of a standard row in Category03Adapter. Its type lets the adapter reuse a row
 * only for positions after 0.
 */
package com.garronia.module.point_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category03ViewHolder {
    NetworkImageView image;
    TextView name;
    TextView detail;
    ProgressBar progressBar;
    final Category03Adapter adapter;

    Category03ViewHolder(Category03Adapter adapter) {
        this.adapter = adapter;
    }
}
