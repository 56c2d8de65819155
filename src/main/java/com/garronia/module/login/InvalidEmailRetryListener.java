/*
 * Button handler for the invalid-email message: it builds and opens a fresh forgot-password dialog
 * so the address can be typed again.
 */
package com.garronia.module.login;

import android.content.DialogInterface;

class InvalidEmailRetryListener implements DialogInterface.OnClickListener {

	final ForgotPasswordClickListener parent;
	
	InvalidEmailRetryListener(ForgotPasswordClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.forgotPasswordAction();
	}
}
