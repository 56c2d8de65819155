/*
 * Receives the Facebook Graph profile after a Facebook login and hands its id, email and names to
 * UserAccount.loginWithFacebook on the owner's activity. The server's reply goes to
 * FacebookRegisterCallback, which either logs the user in or starts registration.
 */
package com.garronia.module.member;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.garronia.model.UserAccount;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback owner;

    FacebookProfileCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        // No profile comes back when the Graph request failed: say why and stop.
        if (jsonObject == null) {
            android.widget.Toast.makeText(owner.activity, graphResponse.getError() == null ? "Facebook login failed" : graphResponse.getError().getErrorMessage(), android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        Log.i("TAG_DEBUG", graphResponse.toString());

        // optString returns an empty string for a missing key, so email and fbId are never null
        // here.
        final String email = jsonObject.optString("email");
        jsonObject.optString("birthday");
        jsonObject.optString("name");
        final String fbId = jsonObject.optString("id");
        jsonObject.optString("gender");
        final String firstName = jsonObject.optString("first_name", "");
        final String lastName = jsonObject.optString("last_name", "");

        // The id, names and email go to the callback as well, because the registration path needs
        // them when no account is linked yet.
        UserAccount.loginWithFacebook(owner.activity, fbId, email, firstName, lastName,
                                      owner.activity.tag, new FacebookRegisterCallback(this, fbId, firstName, lastName, email));
    }
}
