/*
 * Caches the child views of one inflated element_item cell, so rebinding in Playlist03GridAdapter
 * skips findViewById; the adapter stores the holder as the view's tag.
 */
package com.garronia.module.playlist;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class Playlist03ViewHolder 
{
	final Playlist03GridAdapter adapter;
    NetworkImageView imageView;
    TextView titleView;
    ProgressBar progressBar;
	
	Playlist03ViewHolder(Playlist03GridAdapter adapter) {
		this.adapter = adapter;
	}

}
