/*
 * Caches one row's views for PointAdapter.getView, so a recycled row is rebound without repeating
 * findViewById.
 */
package com.garronia.module.point;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class PointItemViewHolder
{
	final PointAdapter adapter;

	public TextView pointLabel;
	public TextView nameLabel;
	public TextView detailLabel;
	public TextView expiredLabel;
	public NetworkImageView image;

	public PointItemViewHolder(PointAdapter adapter)
	{
		this.adapter = adapter;
	}
}
