/*
 * Reports the result of a coupon request made from the list screen. Success passes the coupon to
 * showCouponResult. An expired session shows the session-expired message, and any other error code
 * shows a plain message.
 */
package com.garronia.module.coupon;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponReceiveListener;

class CouponSelectCallback implements CouponReceiveListener {

    final Coupon05Activity activity;

    CouponSelectCallback(Coupon05Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponDetailResult(Coupon coupon, ApiError error) {
        if (error == null) {
            activity.showCouponResult(coupon);
        } else {
            if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showMessage(error.message);
            }
        }
    }
}
