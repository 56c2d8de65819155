/*
 * Reports the outcome of a password-reset request on the activity that started it, which it
 * reaches through the click listener.
 */
package com.garronia.module.member;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.ForgotPasswordApiCallback;

class ForgotPasswordCallback implements ForgotPasswordApiCallback {
    final ForgotPasswordClickListener parent;

    ForgotPasswordCallback(ForgotPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiError apiError) {
        // A null error means success: the success title and description strings are shown
        // together, separated by a newline.
        if (apiError == null) {
            parent.activity.showMessage(parent.activity.getString(R.string.forgot_password_success) + "\n" + parent.activity.getString(R.string.forgot_password_success_desc));
        } else {
            if (apiError.code.equals(parent.activity.app.serverErrorCode)) {
                parent.activity.showErrorDialog(apiError.message);
            } else {
                parent.activity.showMessage(apiError.message);
            }
        }
    }
}
