/*
 * Shows the result of a forgot-password request on the login screen. A null error means success
 * and shows the success title and description joined by a newline; otherwise the error's own
 * message is shown.
 */
package com.garronia.module.login;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.ForgotPasswordApiCallback;

class ForgotPasswordResponseListener implements ForgotPasswordApiCallback {

	final ForgotPasswordClickListener parent;
	
	ForgotPasswordResponseListener(ForgotPasswordClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(ApiError error) {

		if (error == null) {
			parent.activity.showMessage(
					parent.activity.getString(R.string.forgot_password_success) + "\n" + parent.activity.getString(R.string.forgot_password_success_desc));
		} else {
			// A server error and any other error are both shown as a plain message.
			parent.activity.showMessage(error.message);
		}

	}

}
