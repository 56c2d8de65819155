package com.garronia.module.order;

import android.widget.TextView;

/**
 * View holder for the discount row of the cost summary
 */
class DiscountViewHolder {
	final OrderDetailAdapter adapter;

	DiscountViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * labelDesc is hidden once when the row is inflated and stays hidden when reused.
	 */
	public TextView label;
	public TextView labelDesc;
	public TextView discount;
}
