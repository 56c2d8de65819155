/*
 * Button handler on a failed-login message: it reopens the login dialog, which receives the last
 * username typed.
 */
package com.garronia.module.login;

import android.content.DialogInterface;

class RetryLoginClickListener implements DialogInterface.OnClickListener {

	final LoginResponseListener parent;
	
	RetryLoginClickListener(LoginResponseListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.dialogListener.activity.loginAction(null);
	}
}
