package com.garronia.module.order;

import android.view.View;

/**
 * Payment button handler; forwards to the activity's makePayment.
 */
class PaymentClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	PaymentClickListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.makePayment();
	}
}
