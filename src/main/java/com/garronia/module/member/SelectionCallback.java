package com.garronia.module.member;

import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.GetPointCallback;
import com.garronia.util.ModuleResolver;

/**
 * Stores the point balance and account from a point lookup, then finishes login. Unlike login, the
 * payment error code gets its own display.
 */
class SelectionCallback implements GetPointCallback {
    final Member01Activity activity;

    SelectionCallback(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserAccount userAccount, int point, ApiError apiError) {
        if (apiError == null) {
            activity.pointBalance = point;
            ModuleResolver.appConfig = userAccount;
            activity.onLoginComplete();
        } else {
            if (apiError.code.equals(activity.config.serverErrorCode)) {
                activity.showServerError(apiError.message);
            } else if (apiError.code.equals(activity.config.paymentErrorCode)) {
                activity.showPaymentError(apiError.message);
            } else {
                activity.showMessage(apiError.message);
            }
        }
    }
}
