package com.garronia.module.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for the selected shipping method row
 */
class ShippingChoiceViewHolder {
	final OrderDetailAdapter adapter;

	ShippingChoiceViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView name;
	/**
	 * detail is filled but kept hidden, and radio always shows the selected state.
	 */
	public TextView detail;
	public TextView duration;
	public TextView cost;
	public ImageView radio;
}
