/*
 * Caches the views of one NewsFeed07 grid cell so recycled cells can be rebound without repeating
 * view lookups.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Feed07ViewHolder {
	final Feed07Adapter adapter;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;
	
	Feed07ViewHolder(Feed07Adapter adapter){
		this.adapter = adapter;
	}
}
