/*
 * Forwards a click on the Facebook button to the login screen's loginWithFacebookAction, passing
 * along the clicked view.
 */
package com.garronia.module.login;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

	final LoginFirstPageActivity activity;
	
	FacebookClickListener(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loginWithFacebookAction(v);
	}
}
