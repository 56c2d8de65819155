/*
 * Handles the result of loading one coupon for the detail screen. On success it stores the coupon
 * on the activity, tags the detail web view with a RadioOnline holding the coupon's image and
 * name, tracks a screen view, then redraws through bindCoupon.
 */
package com.garronia.module.coupon;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponFetchListener;
import com.garronia.model.RadioOnline;

class CouponDetailCallback implements CouponFetchListener {

    final CouponDetailActivity activity;

    CouponDetailCallback(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponDetailOutcome(Coupon coupon, ApiError error) {
        if (error == null) {
            // The loaded coupon may be null. Then only bindCoupon runs.
            activity.coupon = coupon;

            if (activity.coupon != null) {
                RadioOnline radioOnline = new RadioOnline();
                radioOnline.image = activity.coupon.image;
                radioOnline.title = activity.coupon.name;
                activity.detailWebView.setTag(radioOnline);

                if (activity.coupon != null) {
                    activity.trackScreen("Coupon Detail - " + activity.coupon.name);
                }
            }
            activity.bindCoupon();
        } else {
            // A server error gets a message that offers a retry, and any other error code gets a
            // plain message. error.code must be non-null because equals is called on it.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
