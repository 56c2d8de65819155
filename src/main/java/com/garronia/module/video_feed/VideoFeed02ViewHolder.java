/*
 * Caches one grid cell's title, thumbnail and progress bar views so VideoFeed02Adapter avoids
 * repeated findViewById calls.
 */
package com.garronia.module.video_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoFeed02ViewHolder {

    final VideoFeed02Adapter adapter;

    VideoFeed02ViewHolder(VideoFeed02Adapter adapter) {
        this.adapter = adapter;
    }

    TextView title;
    NetworkImageView thumbnail;
    ProgressBar progressBar;

}
