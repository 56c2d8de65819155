/*
 * Appends one page of the member's own coupons to DetailPagingActivity, then updates currentPage,
 * loadedAllData and loading. On error it clears loading and chooses a retry prompt, a
 * session-expired notice or a plain message by error code.
 */
package com.garronia.module.coupon.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponListListener;

import java.util.ArrayList;
import java.util.List;

class MyCouponsPageLoadHandler implements CouponListListener {
    final DetailPagingActivity activity;

    MyCouponsPageLoadHandler(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCouponListResult(List<Coupon> coupons, ApiError error) {
        if (error == null) {
            // A first page or a missing list replaces the list; other pages add to it before the
            // adapter is told.
            if (activity.coupons == null || activity.currentPage == 0) {
                activity.coupons = new ArrayList<>();
            }
            activity.coupons.addAll(coupons);
            activity.pagerAdapter.notifyDataSetChanged();

            // A full page means more may follow. With a page size of 20, for example, 20 results
            // advance currentPage, while 12 results set loadedAllData and stop further requests.
            if (coupons.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage++;
            }

            activity.loading = false;
        } else {
            // Cleared on errors too, so the retry can request the page again.
            activity.loading = false;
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
