package com.garronia.module.login;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.ApiCallback;
import com.garronia.module.member.RegisterCustomFieldActivity;
import com.garronia.util.ModuleResolver;

/**
 * Holds the Facebook profile so it can be forwarded to registration when the backend has no
 * account for it.
 */
class FacebookUserCallback implements ApiCallback {

	final MeRequestCallback parent;
	
	final String facebookId;
	final String firstName;
	final String lastName;
	final String email;
	
	FacebookUserCallback(MeRequestCallback parent, String facebookId, String firstName, String lastName, String email) {
		this.parent = parent;
		this.facebookId = facebookId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
	}
	
	@Override
	public void onResult(UserAccount userAccount, ApiError error) {

		if (error == null) {

			// No error together with a null account means this Facebook id is not registered yet.
			if (userAccount != null) {//USER ALREADY REGISTER GO TO MAIN SCREEN
				ModuleResolver.appConfig = userAccount;
				parent.callback.activity.skipAction(null);
			} else {//THIS IS NEW USER PASS FACEBOOK INFORMATION THROUGH REGISTER PAGE

				Intent intent = new Intent(parent.callback.activity, RegisterCustomFieldActivity.class);
				intent.putExtra("fb_id", facebookId);
				intent.putExtra("name", firstName);
				intent.putExtra("lastname", lastName);
				intent.putExtra("email", email);
				intent.putExtra("via_facebook", true);
				// Request code 1000 makes a successful registration reach skipAction through
				// onActivityResult.
				parent.callback.activity.startActivityForResult(intent, 1000);
			}

		} else {

			// The critical error code gets the critical-error display; any other code is shown as
			// a plain message.
			// A server error and any other error are both shown as a plain message.
			parent.callback.activity.showMessage(error.message);
		}
	}
}
