/*
 * Login callback for the member screen. On success it sends a Graph API "me" request for the
 * signed-in user's profile, and FacebookProfileCallback receives the reply. A cancel or an error
 * shows a long toast instead.
 */
package com.garronia.module.member;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class FacebookLoginCallback implements FacebookCallback {
	final Member01Activity activity;

	FacebookLoginCallback(Member01Activity activity) {
		this.activity = activity;
	}

	public void handleLoginResult(LoginResult ret) {
		Log.i("TAG_DEBUG", "ON SUCCESS");
		/* make the API call */
		GraphRequest request = GraphRequest
				.newMeRequest(ret.getAccessToken(), new FacebookProfileCallback(this));
		Bundle parameters = new Bundle();
		// The "me" request returns only the profile fields named in this list.
		parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
		request.setParameters(parameters);
		// The request runs asynchronously, so the profile arrives later in FacebookProfileCallback
		// rather than in this method.
		request.executeAsync();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.facebook_cancel_login, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(FacebookException error) {
		Log.i("TAG_DEBUG", "ON ERROR");
		Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Object ret) {
		// The raw callback interface passes an Object, so it is cast to LoginResult here.
		handleLoginResult((LoginResult) ret);
	}
}
