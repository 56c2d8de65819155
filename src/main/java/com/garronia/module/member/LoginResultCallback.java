package com.garronia.module.member;

import android.app.Activity;
import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.ApiCallback;
import com.garronia.util.ModuleResolver;

/**
 * Handles the password login result. Unlike the Facebook path, a success stores userAccount as
 * given, with no null check.
 */
class LoginResultCallback implements ApiCallback {
    final Member01Activity activity;

    LoginResultCallback(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, ApiError apiError) {
        if (apiError == null) {
            activity.passwordInput.setText("");
            activity.confirmPasswordInput.setText("");

            ModuleResolver.appConfig = userAccount;
            // Same navigation rule as the Facebook login: open nextActivity and finish, or report
            // RESULT_OK and stay.
            if (activity.nextActivity != null) {
                Intent intent = new Intent(activity, activity.nextActivity);
                intent.putExtra("layout_code", activity.layoutCode);
                intent.putExtra("layout_name", activity.layoutName);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.showMessage("Login success!");
                activity.onLoginComplete();
            }
        } else {
            if (apiError.code.equals(activity.config.serverErrorCode)) {
                activity.showServerError(apiError.message);
            } else {
                activity.showMessage(apiError.message);
            }
        }
    }
}
