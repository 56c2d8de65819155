package com.garronia.module.member;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.RegisterFieldsListener;
import com.garronia.util.ModuleResolver;

/**
 * On success, the new account is stored before the success dialog appears, and
 * ResultOkClickListener handles its OK button. Errors show the message.
 */
class RegisterCallback implements RegisterFieldsListener {
    final RegisterCustomFieldActivity activity;

    RegisterCallback(RegisterCustomFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, ApiError error) {
        if (error == null) {
            ModuleResolver.appConfig = userAccount;
            activity.showMessage(activity.getString(R.string.register_success),
                                      new ResultOkClickListener(this));
        } else {
            // A server error and any other error are both shown as a plain message.
            activity.showSimpleMessage(error.message);
        }
    }
}
