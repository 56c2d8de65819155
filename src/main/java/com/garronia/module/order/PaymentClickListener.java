package com.garronia.module.order;

import android.view.View;

/**
 * Payment button handler: opens the payment method choice (the activity's openPaymentMethod).
 */
class PaymentClickListener implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	PaymentClickListener(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openPaymentMethod();
	}
}
