package com.garronia.module.order;

import android.view.View;

/**
 * Cancel-payment button handler; forwards to the activity's cancelPayment.
 */
class CancelPaymentClickListener2 implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	CancelPaymentClickListener2(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		adapter.activity.cancelPayment();
	}
}
