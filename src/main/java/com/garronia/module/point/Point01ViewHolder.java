/*
 * Holds the views of one Point01Adapter cell, found once when the cell is inflated and kept as its
 * tag so recycled cells skip the lookups.
 */
package com.garronia.module.point;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class Point01ViewHolder {
    final Point01Adapter adapter;

    public TextView titleLabel;
    public TextView detailLabel;
    public NetworkImageView imageView;
    public TextView pointLabel;
    public ProgressBar progressBar;

    public Point01ViewHolder(Point01Adapter adapter) {
        this.adapter = adapter;
    }
}
