package com.garronia.module.member;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.GetPointCallback;
import com.garronia.util.ModuleResolver;

/**
 * Stores the order count and the refreshed account from the user-info call, then redraws the
 * profile. Unlike login, the session-expiry code gets its own display.
 */
class SelectionCallback implements GetPointCallback {
    final Member01Activity activity;

    SelectionCallback(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, int totalOrder, ApiError apiError) {
        if (apiError == null) {
            activity.orderCount = totalOrder;
            ModuleResolver.appConfig = userAccount;
            activity.refreshProfile();
        } else {
            // A session expiry (code 9004) drops the login; any other error is shown as a
            // message.
            if (apiError.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(apiError.message);
            } else {
                activity.showMessage(apiError.message);
            }
        }
    }
}
