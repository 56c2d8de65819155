/*
 * Caches one list row's views so that binding a recycled row needs no findViewById calls.
 */
package com.garronia.module.location_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder02 {
    final LocationCategory02Adapter adapter;
    public TextView name;
    public TextView detail;
    public NetworkImageView image;
    public ProgressBar progressBar;

    ViewHolder02(LocationCategory02Adapter adapter) {
        this.adapter = adapter;
    }
}
