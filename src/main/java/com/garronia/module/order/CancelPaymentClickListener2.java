package com.garronia.module.order;

import android.view.View;

/**
 * Cancel-payment button handler: asks before withdrawing the reported payment (the activity's
 * confirmCancelPayment).
 */
class CancelPaymentClickListener2 implements View.OnClickListener {
	final OrderDetailAdapter adapter;

	CancelPaymentClickListener2(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		adapter.activity.confirmCancelPayment();
	}
}
