/*
 * Caches the image, title and progress views of one element_item tile for reuse by
 * NewsFeed03Adapter.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NewsFeed03ViewHolder {

    final NewsFeed03Adapter adapter;

    TextView title;
    NetworkImageView image;
    ProgressBar progress;

    NewsFeed03ViewHolder(final NewsFeed03Adapter adapter) {
        this.adapter = adapter;
    }

}
