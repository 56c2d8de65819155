/*
 * Holds one list row's thumbnail, name, detail and progress bar, kept as the row's tag so
 * VideoFeed06Adapter avoids repeated findViewById calls.
 */
package com.garronia.module.video_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class VideoFeed06ViewHolder {
	final VideoFeed06Adapter adapter;
	NetworkImageView thumbnail;
	TextView name;
	TextView detail;
	ProgressBar progressBar;

	VideoFeed06ViewHolder(VideoFeed06Adapter adapter) {
		this.adapter = adapter;
		
	}
}
