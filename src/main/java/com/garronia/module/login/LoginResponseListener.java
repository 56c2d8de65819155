package com.garronia.module.login;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.ApiCallback;
import com.garronia.util.ModuleResolver;

class LoginResponseListener implements ApiCallback {

	final LoginDialogCallback dialogListener;
	
	LoginResponseListener(LoginDialogCallback l) {
		dialogListener = l;
	}
	
	@Override
	public void onResult(UserAccount userAccount, ApiError error) {

		if (error == null) {
			// The returned account is stored on ModuleResolver before the menu opens.
			ModuleResolver.appConfig = userAccount;
			dialogListener.activity.skipAction(null);
		} else {
			// A server error is shown as a message; any other error (e.g. a wrong password) offers
			// to log in again.
			if (error.code.equals(dialogListener.activity.app.serverErrorCode)) {
				dialogListener.activity.showSimpleMessage(error.message);
			} else {
				// The alert's listener reopens the login dialog, with activity.email passed in.
				dialogListener.activity.showMessage(error.message, new RetryLoginClickListener(this));
			}
		}
	}
}
