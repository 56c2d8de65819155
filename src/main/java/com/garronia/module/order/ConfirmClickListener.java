package com.garronia.module.order;

import android.view.View;

/**
 * Confirm button handler: opens the bank transfer report (the activity's openPayment).
 */
class ConfirmClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	ConfirmClickListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openPayment();
	}
}
