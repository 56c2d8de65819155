/*
 * Caches the image, label and progress bar found in one grid cell so that rebinding a recycled
 * cell skips the view lookups.
 */
package com.garronia.module.news_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Category01ViewHolder {
    final Category01Adapter adapter;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    Category01ViewHolder(final Category01Adapter adapter) {
        super();
        this.adapter = adapter;
    }
}
