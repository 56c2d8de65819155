package com.garronia.module.order;

import android.view.View;

/**
 * Cancel button handler: asks before cancelling the order (the activity's confirmCancelOrder).
 */
class CancelClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	CancelClickListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.confirmCancelOrder();
	}
}
