/*
 * Caches a grid cell's image, title and progress views so a reused cell skips the view lookups. It
 * also keeps the adapter that created it.
 */
package com.garronia.module.video_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoCategory01ViewHolder {

    NetworkImageView imageView;
    TextView titleView;
    ProgressBar progressBar;

    final VideoCategory01Adapter adapter;

    VideoCategory01ViewHolder(VideoCategory01Adapter adapter)
    {
        this.adapter = adapter;
    }

}
