package com.garronia.module.member;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.ChangePasswordListener;
import com.garronia.model.UserAccount;

/**
 * Handles the change-password reply. On success it clears all three fields and shows a dialog that
 * closes the screen. On error it routes by code to field, session or general error display.
 */
class ChangePasswordResultListener implements ChangePasswordListener {
	final ChangePasswordActivity owner;
	
	ChangePasswordResultListener(ChangePasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChangePasswordResult(UserAccount model, ApiError error) {
		if (error == null) {
			owner.oldPasswordField.setText("");
			owner.newPasswordField.setText("");
			owner.confirmPasswordField.setText("");
			owner.showMessage(owner.getString(R.string.password_was_changed),
					new ChangePasswordDoneClickListener(this));
		} else {
			if (error.code.equals(owner.errorCodes.fieldError)) {
				owner.showFieldError(error.message);
			} else if (error.code.equals(owner.errorCodes.sessionExpired)) {
				owner.showSessionError(error.message);
			} else {
				owner.showGeneralError(error.message);
			}
		}
	}
	
}
