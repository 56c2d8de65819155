/*
 * Handles the cancel button of the forgot-password dialog: it closes the dialog and then hides the
 * soft keyboard, logging and ignoring any exception that hiding throws.
 */
package com.garronia.module.login;

import android.content.DialogInterface;

import co.app.common.util.ActivityPermissionHelper;

class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {

	final LoginFirstPageActivity activity;
	
	ForgotPasswordCancelListener(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
		
		try {
			ActivityPermissionHelper.hideKeyboard(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
