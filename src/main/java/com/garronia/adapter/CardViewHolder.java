/*
 * Caches the child views of one card row, including the category icon view, so that
 * InformationFeedAdapter2 can rebind recycled rows cheaply.
 */
package com.garronia.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CardViewHolder
{
	public TextView title;
	public NetworkImageView image;
	public TextView detail;
	public TextView price;
	public TextView normalPrice;
    public NetworkImageView categoryImage;
    public View priceLayout;
	public ProgressBar progress;
}
