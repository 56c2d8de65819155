package com.garronia.module.order;

import android.widget.TextView;

/**
 * View holder for the earned point row
 */
class PointSummaryViewHolder {
	final OrderDetailAdapter adapter;

	PointSummaryViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Both use bold type; the label text is set on every bind.
	 */
	public TextView totalPoint;
	public TextView pointLabel;
}
