/*
 * Handles the server's answer to a password login on Member01Activity. On success it stores the
 * account as the current one, then either opens the configured next screen or stays on this
 * screen, redraws the profile and reloads user info. On failure it shows a dialog or a message,
 * depending on the error code.
 */
package com.garronia.module.member;

import android.app.Activity;
import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.ApiCallback;
import com.garronia.util.ModuleResolver;

class LoginResultCallback implements ApiCallback {
    final Member01Activity activity;

    LoginResultCallback(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, ApiError apiError) {
        if (apiError == null) {
            // The field is cleared on success only, so a failed attempt leaves the typed password
            // in place for a retry.
            activity.passwordInput.setText("");

            ModuleResolver.appConfig = userAccount;
            // Same navigation rule as the Facebook login: open afterLoginClass and finish, or report
            // RESULT_OK and stay.
            if (activity.afterLoginClass != null) {
                Intent intent = new Intent(activity, activity.afterLoginClass);
                intent.putExtra("layout_code", activity.afterLoginLayoutCode);
                intent.putExtra("layout_name", activity.afterLoginLayoutName);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.showMessage("Login success!");
                activity.refreshProfile();
                // The login reply has no order count: fetch it as onResume does.
                UserAccount.getUserInfo(activity, activity.tag, new SelectionCallback(activity));
            }
        } else {
            // Only the app's serverErrorCode gets the error dialog; all other codes go to
            // showMessage.
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(apiError.message);
            } else {
                activity.showMessage(apiError.message);
            }
        }
    }
}
