/*
 * Dialog button handler for the change-password success message. It hides the soft keyboard
 * through the result listener's activity, printing any failure, and then closes that activity.
 */
package com.garronia.module.member;

import android.content.DialogInterface;

import co.app.common.util.ActivityPermissionHelper;

class ChangePasswordDoneClickListener implements DialogInterface.OnClickListener {
	final ChangePasswordResultListener owner;

	ChangePasswordDoneClickListener(ChangePasswordResultListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			ActivityPermissionHelper.hideKeyboard(owner.owner);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		owner.owner.finish();
	}
	
}
