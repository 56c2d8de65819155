/*
 * Caches one grid cell's views so a recycled cell skips its findViewById lookups.
 */
package com.garronia.module.location_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder01 {
    final LocationCategory01Adapter adapter;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    ViewHolder01(LocationCategory01Adapter adapter) {
        this.adapter = adapter;
    }
}
