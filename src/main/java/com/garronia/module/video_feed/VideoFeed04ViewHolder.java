/*
 * Caches one grid cell's thumbnail, title and progress bar, kept as the cell's tag so
 * VideoFeed04Adapter skips repeated view lookups.
 */
package com.garronia.module.video_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoFeed04ViewHolder {
	final VideoFeed04Adapter adapter;
	NetworkImageView thumbnail;
	TextView title;
	ProgressBar progressBar;

	VideoFeed04ViewHolder(VideoFeed04Adapter adapter) {
		this.adapter = adapter;
	}
}
