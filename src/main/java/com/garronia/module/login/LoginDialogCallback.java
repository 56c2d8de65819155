/*
 * Receives the login dialog's events: forgot-password reopens that flow, and a login stores the
 * username on the activity and starts the account login request.
 */
package com.garronia.module.login;

import com.garronia.dialog.LoginDialogListener;
import com.garronia.model.UserAccount;

class LoginDialogCallback implements LoginDialogListener {

	final LoginFirstPageActivity activity;
	
	LoginDialogCallback(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onForgotPassword() {
		activity.forgotPasswordAction();
	}

	@Override
	public void onLogin(String username, String password) {
		activity.email = username;
		UserAccount.login(activity, username, password, activity.tag, new LoginResponseListener(this));
	}
}
