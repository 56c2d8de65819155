/*
 * Handles the coupon tab's list load. On success couponList is replaced by the returned list
 * instead of appended, so this tab has no paging. The status text becomes the list title, or the
 * not-found text when the list is empty. Then the adapter refreshes, the loading layout hides and
 * loadingCoupons is cleared.
 */
package com.garronia.module.coupon;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponListListener2;

import java.util.List;

class CouponListCallback implements CouponListListener2 {

    final Coupon05Activity activity;

    CouponListCallback(Coupon05Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponListOutcome(List<Coupon> couponList2, ApiError error) {
        if (error == null) {
            activity.couponList = couponList2;
            // couponList2 must be non-null on success because its size is read.
            if (activity.couponList.size() > 0) {
                activity.loadingStatusView.setText(R.string.coupon_list);
            } else {
                activity.loadingStatusView.setText(R.string.coupon_not_found);
            }
            activity.couponAdapter.notifyDataSetChanged();
            activity.hideLoadingLayout();

            activity.loadingCoupons = false;
        } else {
            // Cleared on errors too, so the retry can request the page again.
            activity.loadingCoupons = false;
            // A server error offers a retry, and any other code shows a plain message.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
