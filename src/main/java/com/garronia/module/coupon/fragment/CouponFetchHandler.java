/*
 * Receives the coupon-detail reply for CouponDetailFragment. On success it replaces the fragment's
 * coupon, tags the web view with a RadioOnline holding the coupon's image and name, records the
 * screen view and redraws. On failure it shows a retry prompt or a message.
 */
package com.garronia.module.coupon.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponFetchListener;
import com.garronia.model.RadioOnline;

class CouponFetchHandler implements CouponFetchListener {
    final CouponDetailFragment fragment;

    CouponFetchHandler(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCouponDetailOutcome(Coupon item, ApiError error) {
        if (error == null) {
            fragment.coupon = item;

            if (fragment.coupon != null) {
                RadioOnline radioOnline = new RadioOnline();
                radioOnline.image = fragment.coupon.image;
                radioOnline.title = fragment.coupon.name;
                fragment.webView.setTag(radioOnline);

                if (fragment.coupon != null)
                    fragment.trackScreen("Coupon Detail - " + fragment.coupon.name);
            }
            // Called even when item is null; displayCoupon then leaves the views untouched.
            fragment.displayCoupon();
        } else {
            // error.code must be non-null. Server and network failures offer a retry; any other
            // error is shown as a message.
            if (error.code.equals(fragment.app.serverErrorCode)) {

                fragment.showRetryError(error.message);
            } else {
                fragment.showMessage(error.message);
            }
        }
    }
}
