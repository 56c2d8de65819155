package com.garronia.module.order;

import android.widget.TextView;

/**
 * View holder for the shipping tracking code row
 */
class TrackingCodeViewHolder {
	final OrderDetailAdapter adapter;

	TrackingCodeViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only trackingCode is rebound; trackingLabel keeps its layout text.
	 */
	public TextView trackingLabel;
	public TextView trackingCode;
}
