/*
 * Handles the point-fetch reply for GetPoint01Activity. A success replaces the shared static app
 * config in ModuleResolver and then refreshes member info, which reads after the swap; an error
 * goes by code to a retry, session-expired or plain message.
 */
package com.garronia.module.point;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.util.ModuleResolver;

class GetPointCallback implements com.garronia.model.GetPointCallback {
    final GetPoint01Activity activity;

    GetPointCallback(GetPoint01Activity a) {
        activity = a;
    }

    @Override
    public void onResult(UserAccount config, int point, ApiError error) {
        if (error == null) {
            // Update member info
            ModuleResolver.appConfig = config;
            activity.updateMemberInfo();
        } else {
            // Codes are compared with the application's server and session codes; any other code
            // falls through to a plain message.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showMessage(error.message);
            }
        }
    }
}
