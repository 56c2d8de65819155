/*
 * Handles the result of using a coupon on the detail screen. Success tracks a Used Coupon event
 * and switches to history mode, which makes the use button do nothing. It also shows the result
 * container, sets the result to OK and redraws. Errors show the session-expired message or a plain
 * one.
 */
package com.garronia.module.coupon;

import android.app.Activity;
import android.view.View;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponUseListener;

class UseCouponCallback implements CouponUseListener {

    final CouponDetailActivity activity;

    UseCouponCallback(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponOutcome(Coupon coupon, ApiError error) {
        if (error == null) {
            // coupon must be non-null on success because its name is read.
            activity.trackEvent("ui_action", "Used Coupon", coupon.name);
            // The flags must be set before bindCoupon so the redrawn screen reflects history mode.
            activity.isHistory = true;
            activity.isMyCoupon = false;
            activity.resultContainer.setVisibility(View.VISIBLE);
            activity.setResult(Activity.RESULT_OK);
            activity.bindCoupon();
        } else {
            if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showMessage(error.message);
            }
        }
    }
}
