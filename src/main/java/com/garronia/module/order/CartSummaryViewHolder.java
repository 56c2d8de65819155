package com.garronia.module.order;

import android.widget.TextView;

/**
 * View holder for a labelled price row of the cost summary
 */
class CartSummaryViewHolder {
	final OrderDetailAdapter adapter;

	CartSummaryViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView totalPrice;
	/**
	 * Net price and payment fee rows set this label per bind; the total row keeps the layout's
	 * text.
	 */
	public TextView labelTotalPrice;
}
