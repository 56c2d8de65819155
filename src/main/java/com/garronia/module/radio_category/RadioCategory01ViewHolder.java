/*
 * Holds the views found once per inflated grid cell, so rebinding a recycled cell skips
 * findViewById.
 */
package com.garronia.module.radio_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class RadioCategory01ViewHolder {
    final RadioCategory01Adapter adapter;

    RadioCategory01ViewHolder(RadioCategory01Adapter adapter) {
        this.adapter = adapter;
    }

    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

}
