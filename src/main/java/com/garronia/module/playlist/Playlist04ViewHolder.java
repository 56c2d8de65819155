/*
 * Caches the child views of one inflated element_item cell, so rebinding in Playlist04GridAdapter
 * skips findViewById; the adapter stores the holder as the view's tag.
 */
package com.garronia.module.playlist;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Playlist04ViewHolder 
{
	final Playlist04GridAdapter adapter;
    NetworkImageView imageView;
    TextView titleView;
    ProgressBar progressBar;
	
	Playlist04ViewHolder(Playlist04GridAdapter adapter) {
		this.adapter = adapter;
	}

}
