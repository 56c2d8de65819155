/*
 * Cancel button of the failed-charge dialog: it closes the payment method screen that the verify
 * callback belongs to.
 */
package com.garronia.module.order;

import android.content.DialogInterface;

class CancelVerifyDialogClickListener implements DialogInterface.OnClickListener {

	final PaymentVerifyCallback parent;
	
	CancelVerifyDialogClickListener(PaymentVerifyCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
