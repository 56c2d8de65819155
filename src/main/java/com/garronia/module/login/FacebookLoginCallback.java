/*
 * Receives the outcome of a Facebook login started by the login screen. On success it asks the
 * Graph API for the user's profile fields, and MeRequestCallback continues the sign-in with the
 * answer. Cancel and error only show a toast on the activity.
 */
package com.garronia.module.login;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

//User success login with facebook credential and get facebook access token
class FacebookLoginCallback implements FacebookCallback {

	final LoginFirstPageActivity activity;
	
	FacebookLoginCallback(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The callback type is raw, so the result arrives as Object and is cast to LoginResult here.
	 */
	@Override
	public void onSuccess(Object result) {
		handleLoginResult((LoginResult) result);
	}

	public void handleLoginResult(LoginResult result) {

		GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new MeRequestCallback(this));

		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
		request.setParameters(parameters);
		// Returns at once; the sign-in resumes only when MeRequestCallback.onCompleted receives
		// the Graph answer.
		request.executeAsync();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.facebook_cancel_login, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(FacebookException exception) {
		Log.i("TAG_DEBUG", "ON ERROR");
		String message = exception.getMessage();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

}
