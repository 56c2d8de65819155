/*
 * Caches the name and detail labels, image and progress bar of one inflated list row, so rebinding
 * a recycled row needs no findViewById.
 */
package com.garronia.module.radio_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class RadioCategory02ViewHolder {
    final RadioCategory02Adapter adapter;

    RadioCategory02ViewHolder(RadioCategory02Adapter adapter) {
        this.adapter = adapter;
    }

    public NetworkImageView image;

    public TextView nameLabel, detailLabel;
    public ProgressBar progressBar;
}
