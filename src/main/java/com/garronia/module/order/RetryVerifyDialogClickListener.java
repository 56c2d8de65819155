package com.garronia.module.order;

import android.content.DialogInterface;

class RetryVerifyDialogClickListener implements DialogInterface.OnClickListener {

	final PaymentVerifyCallback parent;
	
	RetryVerifyDialogClickListener(PaymentVerifyCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Retries with the same card token this failed charge was made with.
		parent.activity.chargeWithToken(parent.token);
	}
	
}
