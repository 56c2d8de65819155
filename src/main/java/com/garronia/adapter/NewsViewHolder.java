/*
 * Keeps references to a news card's child views so that NewsAdapter can rebind recycled rows
 * without repeated lookups.
 */
package com.garronia.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class NewsViewHolder 
{
	public TextView title;
	public NetworkImageView image;
	public TextView detail;
	public TextView price;
	public TextView normalPrice;
	public ProgressBar progress;
}
