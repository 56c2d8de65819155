/*
 * Handles the server reply to collecting a coupon. Success logs an event, returns the received
 * coupon to the caller under result code 1000 and closes the activity. An expired session opens
 * the login prompt, and any other error shows its message.
 */
package com.garronia.module.coupon.fragment;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponReceiveListener;

class CouponReceiveHandler implements CouponReceiveListener {
    final CouponDetailFragment fragment;

    CouponReceiveHandler(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCouponDetailResult(Coupon item, ApiError error) {
        if (error == null) {
            Intent data = new Intent();
            data.putExtra("coupon", item);

            fragment.trackEvent("ui_action", "Received Coupon", item.name);
            fragment.getActivity().setResult(1000, data);
            fragment.getActivity().finish();
        } else {
            // error.code must be non-null; it is compared with the application's session-expired
            // code.
            if (error.code.equals(fragment.app.sessionExpiredCode)) {
                fragment.showLoginPrompt(error.message);
            } else {

                fragment.showMessage(error.message);
            }
        }
    }
}
