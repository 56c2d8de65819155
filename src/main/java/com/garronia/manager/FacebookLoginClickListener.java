/*
 * Starts the Facebook login when the activity's login button is tapped, asking only for read
 * permission to the e-mail address; the result returns through the activity's onActivityResult to
 * FacebookLoginCallback.
 */
package com.garronia.manager;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginManagerUserPasswordActivity activity;

    FacebookLoginClickListener(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> permissionNeeds = Arrays.asList("email");
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionNeeds);
    }
}
