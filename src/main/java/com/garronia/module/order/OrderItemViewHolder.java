/*
 * Holds the views of one order item row, found once when OrderDetailAdapter inflates the row and
 * reused through the view's tag whenever that row is recycled.
 */
package com.garronia.module.order;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * View holder to hold item image view and others views
 */
class OrderItemViewHolder {
	final OrderDetailAdapter adapter;

	OrderItemViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public NetworkImageView itemImage;
	public ProgressBar progressBar;
	public TextView name;
	public TextView quantity;
	public TextView itemPrice;
    public TextView total;
	public TextView multiply;
}
