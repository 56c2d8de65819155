package com.garronia.module.order;

import android.view.View;

/**
 * Cancel button handler; forwards to the activity's cancelOrder.
 */
class CancelClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	CancelClickListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.cancelOrder();
	}
}
