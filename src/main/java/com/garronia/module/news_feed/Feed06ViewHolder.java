/*
 * Caches the views of one NewsFeed06 grid cell so recycled cells can be rebound without new view
 * lookups.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Feed06ViewHolder {
	final Feed06Adapter adapter;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;
	
	Feed06ViewHolder(Feed06Adapter adapter){
		this.adapter = adapter;
	}
}
