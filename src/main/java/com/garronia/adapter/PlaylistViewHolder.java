/*
 * Caches a playlist row's image, title and progress views for PlaylistAdapter, visible only inside
 * this package.
 */
package com.garronia.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PlaylistViewHolder
{
	NetworkImageView image;
	TextView text;
	ProgressBar progress;
}
