/*
 * Handles the server's answer to a Facebook login. An error shows a dialog or a message. A
 * returned account becomes the current account and the screen moves on. No account means the
 * Facebook id is unlinked, so the user is sent to RegisterCustomFieldActivity with the Facebook
 * profile. The activity is reached through parent.owner.activity.
 */
package com.garronia.module.member;

import android.app.Activity;
import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.ApiCallback;
import com.garronia.util.ModuleResolver;

class FacebookRegisterCallback implements ApiCallback {
    final FacebookProfileCallback parent;
    final String fbId;
    final String firstName;
    final String lastName;
    final String email;

    FacebookRegisterCallback(FacebookProfileCallback parent, String fbId, String firstName,
                             String lastName, String email) {
        this.parent = parent;
        this.fbId = fbId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    @Override
    public void onResult(UserAccount userAccount, ApiError apiError) {
        if (apiError == null) {
            // The password field is cleared on every successful reply, before either the login
            // path or the registration path.
            parent.owner.activity.passwordInput.setText("");

            if (userAccount != null) {
                ModuleResolver.appConfig = userAccount;
                // With a next screen set, the login screen is replaced by it; otherwise the screen
                // reports RESULT_OK to its caller and redraws the profile.
                if (parent.owner.activity.afterLoginClass != null) {
                    Intent intent = new Intent(parent.owner.activity, parent.owner.activity.afterLoginClass);
                    // The next screen gets its layout from these extras, and finish then takes the
                    // login screen off the back stack.
                    intent.putExtra("layout_code", parent.owner.activity.afterLoginLayoutCode);
                    intent.putExtra("layout_name", parent.owner.activity.afterLoginLayoutName);
                    parent.owner.activity.startActivity(intent);
                    parent.owner.activity.finish();
                } else {
                    parent.owner.activity.setResult(Activity.RESULT_OK);
                    parent.owner.activity.showMessage("Login success!");
                    parent.owner.activity.refreshProfile();
                    // The login reply has no order count: fetch it as onResume does.
                    UserAccount.getUserInfo(parent.owner.activity, parent.owner.activity.tag, new SelectionCallback(parent.owner.activity));
                }
            } else {
                // No account linked to this Facebook id yet: continue with registration
                Intent intent = new Intent(parent.owner.activity, RegisterCustomFieldActivity.class);
                // The registration screen gets the Facebook id, names and email, and via_facebook
                // marks the flow; 1000 is the request code its result comes back with.
                intent.putExtra("fb_id", fbId);
                intent.putExtra("name", firstName);
                intent.putExtra("lastname", lastName);
                intent.putExtra("email", email);
                intent.putExtra("via_facebook", true);
                parent.owner.activity.startActivityForResult(intent, 1000);
            }
        } else {
            // Only errors whose code equals the app's serverErrorCode get the error dialog; every
            // other code is shown with showMessage.
            if (apiError.code.equals(parent.owner.activity.app.serverErrorCode)) {
                parent.owner.activity.showErrorDialog(apiError.message);
            } else {
                parent.owner.activity.showMessage(apiError.message);
            }
        }
    }
}
