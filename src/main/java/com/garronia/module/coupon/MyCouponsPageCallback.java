/*
 * Handles one page of the my-coupon tab. Each page is added to myCouponList, and the offset and
 * has-more flag are updated for CouponItemClickListener to pass to the pager. A page holding at
 * least pageSize coupons marks more data and advances myCouponOffset by one. loadingMyCoupons is
 * cleared whether the load succeeds or fails.
 */
package com.garronia.module.coupon;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponListListener;

import java.util.ArrayList;
import java.util.List;

class MyCouponsPageCallback implements CouponListListener {

    final Coupon05Activity activity;

    MyCouponsPageCallback(Coupon05Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponListResult(List<Coupon> couponList2, ApiError error) {
        if (error == null) {
            // The first page starts a new list; later pages are appended.
            if (activity.myCouponList == null || activity.myCouponOffset == 0) {
                activity.myCouponList = new ArrayList<Coupon>();
            }
            activity.myCouponList.addAll(couponList2);
            activity.couponAdapter.notifyDataSetChanged();
            if (activity.myCouponList.size() > 0) {
                activity.loadingStatusView.setText(R.string.coupon_list);
            } else {
                activity.loadingStatusView.setText(R.string.coupon_not_found);
            }
            // For example, with pageSize 10, pages of 10 and then 10 leave myCouponOffset at 2
            // with myCouponHasMore true. A third page of 3 is appended and ends paging at offset
            // 2. If the first page has fewer than 10, the offset stays 0 and a later result
            // replaces the list.
            if (couponList2.size() < MyApplication.pageSize) {
                activity.myCouponHasMore = false;
            } else {
                activity.myCouponHasMore = true;
                ++activity.myCouponOffset;
            }

            activity.loadingMyCoupons = false;
            activity.hideLoadingLayout();
        } else {
            // Cleared on errors too, so the retry can request the page again.
            activity.loadingMyCoupons = false;
            // error.code must be non-null.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
