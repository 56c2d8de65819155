package com.garronia.module.order;

import android.content.DialogInterface;

class RetryPaymentDialogClickListener implements DialogInterface.OnClickListener {

	final OrderPaymentMethodActivity activity;
	
	RetryPaymentDialogClickListener(OrderPaymentMethodActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons wired to this listener reopen the credit-card flow, because which is
		// ignored.
		activity.openCreditCard();
	}
}
