/*
 * Caches the four views of one cell_list_layout row, so NewsFeed08Adapter looks them up once per
 * inflated view.
 */
package com.garronia.module.news_feed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NewsFeed08ViewHolder {

    final NewsFeed08Adapter adapter;

    public TextView title;
    public TextView detail;
    public NetworkImageView image;
    public ProgressBar progress;

    NewsFeed08ViewHolder(final NewsFeed08Adapter adapter) {
        this.adapter = adapter;
    }
}
