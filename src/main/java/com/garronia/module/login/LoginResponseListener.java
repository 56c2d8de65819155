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
	public void onLoginResult(UserAccount userAccount, ApiError error) {

		if (error == null) {
			// The returned account is stored on ModuleResolver before the menu opens.
			ModuleResolver.appConfig = userAccount;
			dialogListener.activity.skipAction(null);
		} else {
			if (error.code.equals(dialogListener.activity.config.criticalErrorCode)) {
				dialogListener.activity.showCriticalError(error.message);
			} else {
				// The alert's listener reopens the login dialog, with activity.email passed in.
				dialogListener.activity.showAlert(error.message, new RetryLoginClickListener(this));
			}
		}
	}
}
