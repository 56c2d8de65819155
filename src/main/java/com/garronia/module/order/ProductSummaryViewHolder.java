package com.garronia.module.order;

import android.widget.TextView;

/**
 * View holder for the product quantity and price summary row
 */
class ProductSummaryViewHolder {


	final OrderDetailAdapter adapter;

	ProductSummaryViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}


	/**
	 * Labels get bold type and values regular type, set once when the row is inflated.
	 */
	public TextView totalQuantity;
	public TextView totalItemPrice;
	public TextView labelTotalQuantity;
	public TextView labelTotalItemPrice;
}
