/*
 * Handles the reply to a scanned point code on GetPoint01Activity, reached through the
 * BarcodeScanCallback that made the request. Success replaces the shared app config, refreshes
 * member info and shows the points earned with a button to the history; errors go by code to
 * retry, session-expired, or a message whose button clears the stored code.
 */
package com.garronia.module.point;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.PointListener;
import com.garronia.model.UserAccount;
import com.garronia.util.ModuleResolver;

import java.util.Locale;

class ScanRedeemCallback implements PointListener {
    final BarcodeScanCallback callback;

    ScanRedeemCallback(BarcodeScanCallback a) {
        callback = a;
    }

    @Override
    public void onResult(UserAccount config, int point, ApiError error) {
        if (error == null) {
            ModuleResolver.appConfig = config;
            callback.activity.updateMemberInfo();

            // The localized text takes the earned point count as its format argument.
            callback.activity.showMessage(
                    String.format(Locale.getDefault(), callback.activity.getString(R.string.you_got_point_desc), point),
                    new ViewHistoryAfterRedeemListener(this));
        } else {
            if (error.code.equals(callback.activity.app.serverErrorCode)) {
                callback.activity.showRetryMessage(error.message);
            } else if (error.code.equals(callback.activity.app.sessionExpiredCode)) {
                callback.activity.showSessionExpired(error.message);
            } else {
                callback.activity.showMessage(error.message, new ClearScanResultListener(this));
            }
        }
    }
}
