/*
 * Handles the reply to redeeming a coupon. Success puts the fragment in history mode, shows the
 * result panel, sets the activity result to OK and redraws. After the redraw the use button is
 * gone and the date label shows the used date. Errors are routed the same way as in
 * CouponReceiveHandler.
 */
package com.garronia.module.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponUseListener;

class CouponUseHandler implements CouponUseListener {
    final CouponDetailFragment fragment;

    CouponUseHandler(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCouponOutcome(Coupon item, ApiError error) {
        if (error == null) {
            fragment.trackEvent("ui_action", "Used Coupon", item.name);

            // Both flags must flip together: displayCoupon checks isMyCoupon first, so leaving it
            // true would keep the button visible.
            fragment.isHistory = true;
            fragment.isMyCoupon = false;
            fragment.resultContainer.setVisibility(View.VISIBLE);
            fragment.getActivity().setResult(Activity.RESULT_OK);

            fragment.displayCoupon();
        } else {
            if (error.code.equals(fragment.app.sessionExpiredCode)) {
                fragment.showLoginPrompt(error.message);
            } else {

                fragment.showMessage(error.message);
            }
        }
    }
}
