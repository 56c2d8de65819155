/*
 * Caches the image, title, detail and progress views of one cell_list_layout row, so
 * Playlist05ListAdapter rebinds without findViewById; the adapter keeps the holder as the row's
 * tag.
 */
package com.garronia.module.playlist;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Playlist05ViewHolder 
{
	final Playlist05ListAdapter adapter;
    NetworkImageView imageView;
    TextView titleView;
    TextView detailView;
    ProgressBar progressBar;
	
	Playlist05ViewHolder(Playlist05ListAdapter adapter) {
		this.adapter = adapter;
	}

}
