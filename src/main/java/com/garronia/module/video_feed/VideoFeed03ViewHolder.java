/*
 * Caches one grid cell's thumbnail, title and progress bar, stored as the cell's tag so
 * VideoFeed03Adapter finds them again without new lookups.
 */
package com.garronia.module.video_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoFeed03ViewHolder {
	final VideoFeed03Adapter adapter;
	NetworkImageView thumbnail;
	TextView title;
	ProgressBar progressBar;

	VideoFeed03ViewHolder(VideoFeed03Adapter adapter) {
		this.adapter = adapter;
	}
}
