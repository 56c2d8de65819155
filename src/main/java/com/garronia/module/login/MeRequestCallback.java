/*
 * Takes the Facebook Graph profile answer and hands the user's id, email and names to
 * UserAccount.loginWithFacebook under the login screen's tag. FacebookUserCallback then either
 * signs in an existing account or opens registration prefilled with those values.
 */
package com.garronia.module.login;

import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;
import com.garronia.model.UserAccount;

import org.json.JSONObject;

class MeRequestCallback implements GraphJSONObjectCallback {
	
	final FacebookLoginCallback callback;
	
	MeRequestCallback(FacebookLoginCallback c) {
		callback = c;
	}
	
	@Override
	public void onCompleted(JSONObject resultObject, GraphResponse response) {
		// No profile comes back when the Graph request failed: say why and stop.
		if (resultObject == null) {
			android.widget.Toast.makeText(callback.activity, response.getError() == null ? "Facebook login failed" : response.getError().getErrorMessage(), android.widget.Toast.LENGTH_LONG).show();
			return;
		}
		// optString yields an empty string for a missing field, so a profile without an email is
		// sent with an empty email.
		String email = resultObject.optString("email");
		String birthday = resultObject.optString("birthday");
		String name = resultObject.optString("name");
		String id = resultObject.optString("id");
		String gender = resultObject.optString("gender");
		String firstname = resultObject.optString("first_name", "");
		String last_name = resultObject.optString("last_name", "");

		UserAccount.loginWithFacebook(callback.activity, id, email, firstname, last_name, callback.activity.tag, new FacebookUserCallback(this,id, firstname, last_name, email));
	}
}
