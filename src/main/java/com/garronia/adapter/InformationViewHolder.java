/*
 * Holds the child views of one feed card so that getView can rebind a recycled row without
 * searching its view tree again.
 */
package com.garronia.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class InformationViewHolder
{
	public TextView title;
	public NetworkImageView image;
	public TextView detail;
	public TextView price;
	public TextView normalPrice;
    public View priceLayout;
	public ProgressBar progress;
}
