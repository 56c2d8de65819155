/*
 * Forwards a click on the login button to the screen's loginAction, which opens the login dialog.
 */
package com.garronia.module.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginFirstPageActivity activity;
	
	LoginClickListener(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loginAction(v);
	}
}
