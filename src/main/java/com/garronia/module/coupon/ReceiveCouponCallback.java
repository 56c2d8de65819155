/*
 * Handles the result of receiving a coupon on the detail screen. On success it tracks a Received
 * Coupon event and returns the coupon to the caller under the coupon extra with result code 1000,
 * then finishes. An expired session shows the session-expired message, and other errors show a
 * plain message.
 */
package com.garronia.module.coupon;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponReceiveListener;

class ReceiveCouponCallback implements CouponReceiveListener {

    final CouponDetailActivity activity;

    ReceiveCouponCallback(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponDetailResult(Coupon coupon, ApiError error) {

        if (error == null) {
            Intent intent = new Intent();
            intent.putExtra("coupon", coupon);
            // coupon must be non-null on success because its name is read.
            activity.trackEvent("ui_action", "Received Coupon", coupon.name);
            activity.setResult(1000, intent);
            activity.finish();
        } else {
            if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showMessage(error.message);
            }
        }
    }
}
