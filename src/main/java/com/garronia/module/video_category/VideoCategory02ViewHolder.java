/*
 * Caches a list row's name, description, thumbnail and progress views so a reused row skips the
 * view lookups. It also keeps the adapter that created it.
 */
package com.garronia.module.video_category;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoCategory02ViewHolder {
    public TextView nameView;
    public TextView detailView;
    public NetworkImageView thumbnailView;
    public ProgressBar progressBar;

    final VideoCategory02Adapter adapter;

    VideoCategory02ViewHolder(VideoCategory02Adapter adapter)
    {
        this.adapter = adapter;
    }

}
