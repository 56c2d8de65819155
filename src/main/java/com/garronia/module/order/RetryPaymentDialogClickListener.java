package com.garronia.module.order;

import android.content.DialogInterface;

class RetryPaymentDialogClickListener implements DialogInterface.OnClickListener {

	final OrderPaymentMethodActivity activity;
	
	RetryPaymentDialogClickListener(OrderPaymentMethodActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the Yes button of the fee warning is wired to this listener: it opens the card
		// form.
		activity.openCreditCard();
	}
}
