/*
 * Holds the views of one NewsFeed05 item so a recycled row can be rebound without looking its
 * views up again.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NewsFeed05ViewHolder {
	final NewsFeed05Adapter owner;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;
	
	NewsFeed05ViewHolder(NewsFeed05Adapter adapter){
		this.owner = adapter;
	}
}
