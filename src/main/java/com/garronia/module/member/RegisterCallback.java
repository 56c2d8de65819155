/*
 * Handles the result of submitting the registration form on RegisterCustomFieldActivity; a success
 * stores the new account as the current one and shows the success message.
 */
package com.garronia.module.member;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.RegisterFieldsListener;
import com.garronia.util.ModuleResolver;

class RegisterCallback implements RegisterFieldsListener {
    final RegisterCustomFieldActivity activity;

    RegisterCallback(RegisterCustomFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, ApiError error) {
        if (error == null) {
            ModuleResolver.appConfig = userAccount;
            // The success message gets a ResultOkClickListener, built from this callback, as its
            // button handler.
            activity.showMessage(activity.getString(R.string.register_success),
                                      new ResultOkClickListener(this));
        } else {
            // Errors with the app's serverErrorCode open the error dialog; all other codes use
            // showSimpleMessage.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
