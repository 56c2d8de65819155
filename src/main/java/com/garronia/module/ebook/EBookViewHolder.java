/*
 * Holds one feed row's views, filled once when EBookAdapter inflates the row and then reused
 * through the view tag.
 */
package com.garronia.module.ebook;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class EBookViewHolder {
    public TextView nameLabel;
    public TextView detailLabel;
    public NetworkImageView image;
    public ProgressBar progress;

    final EBookAdapter adapter;

    EBookViewHolder(EBookAdapter adapter) {
        this.adapter = adapter;
    }
}
