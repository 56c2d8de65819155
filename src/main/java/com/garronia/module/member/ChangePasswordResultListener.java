package com.garronia.module.member;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.ChangePasswordListener;
import com.garronia.model.UserAccount;

/**
 * Handles the change-password reply. On success it clears all three fields and shows a dialog that
 * closes the screen. On error a session expiry goes to the
 * session-expired dialog and anything else to a plain message.
 */
class ChangePasswordResultListener implements ChangePasswordListener {
	final ChangePasswordActivity owner;
	
	ChangePasswordResultListener(ChangePasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(UserAccount model, ApiError error) {
		if (error == null) {
			owner.oldPasswordField.setText("");
			owner.newPasswordField.setText("");
			owner.confirmPasswordField.setText("");
			owner.showMessage(owner.getString(R.string.password_was_changed),
					new ChangePasswordDoneClickListener(this));
		} else {
			// A session expiry (code 9004) drops the login; any other error (a field error
			// included) is shown as a message.
			if (error.code.equals(owner.app.sessionExpiredCode)) {
				owner.showSessionExpired(error.message);
			} else {
				owner.showSimpleMessage(error.message);
			}
		}
	}
	
}
