/*
 * Caches one grid cell's thumbnail, title and progress bar views, stored as the cell's tag so
 * VideoFeed05Adapter reuses them on each bind.
 */
package com.garronia.module.video_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoFeed05ViewHolder {
	final VideoFeed05Adapter adapter;
	NetworkImageView thumbnail;
	TextView title;
	ProgressBar progressBar;
	VideoFeed05ViewHolder(VideoFeed05Adapter adapter) {
		this.adapter = adapter;
	}
}
