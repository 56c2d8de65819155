package com.garronia.module.member;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.EditFieldsListener;
import com.garronia.model.UserAccount;
import com.garronia.util.ModuleResolver;

/**
 * Handles the profile update reply, routing error codes the same way as the change-password
 * screen.
 */
class UpdateProfileListener implements EditFieldsListener {
	final EditProfileCustomFieldActivity activity;
	
	UpdateProfileListener(EditProfileCustomFieldActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(UserAccount model, ApiError error) {
		if (error == null) {
			// Stored before the dialog is shown, so the new model is already in place when the
			// user dismisses it.
			ModuleResolver.appConfig = model;
			activity.showMessage(activity.getString(R.string.profile_was_updated_desc),
					new ProfileUpdatedClickListener(this));
		} else {
			// A session expiry (code 9004) drops the login; any other error (a field error
			// included) is shown as a message.
			if (error.code.equals(activity.app.sessionExpiredCode)) {
				activity.showSessionExpired(error.message);
			} else {
				activity.showSimpleMessage(error.message);
			}
		}
	}
}
