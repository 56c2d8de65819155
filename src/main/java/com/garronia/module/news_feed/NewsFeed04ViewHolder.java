/*
 * Holds the looked-up views of one feed row and is stored as the row's tag, so a recycled row
 * skips findViewById.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NewsFeed04ViewHolder {

    final NewsFeed04Adapter adapter;
    NetworkImageView image;
    TextView label;
    ProgressBar progressBar;

    NewsFeed04ViewHolder(NewsFeed04Adapter adapter) {
        this.adapter = adapter;
    }
}
