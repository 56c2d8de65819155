/*
 * Holds the child views of one list row so VideoAdapter can fill a recycled row without searching
 * its layout again.
 */
package com.garronia.module.video;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder
{
    private final VideoAdapter adapter;

    ViewHolder(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleView, detailView;
    public NetworkImageView thumbnailView;
    public ProgressBar progressBar;
}
