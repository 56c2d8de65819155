/*
 * Appends one page of history coupons to DetailPagingActivity and updates its paging state:
 * currentPage, loadedAllData and loading. Errors clear loading and show a retry prompt, a
 * session-expired notice or a plain message.
 */
package com.garronia.module.coupon.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponListListener;

import java.util.ArrayList;
import java.util.List;

class HistoryPageLoadHandler implements CouponListListener {
    final DetailPagingActivity activity;

    HistoryPageLoadHandler(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCouponListResult(List<Coupon> coupons, ApiError error) {
        if (error == null) {
            // Page 0 or a missing list starts a new list; later pages append to the existing one.
            if (activity.coupons == null || activity.currentPage == 0) {
                activity.coupons = new ArrayList<>();
            }
            activity.coupons.addAll(coupons);
            activity.pagerAdapter.notifyDataSetChanged();

            // A page shorter than pageSize marks the end. With a page size of 20, for example, 20
            // results move currentPage on for the next request, while 7 results mark everything
            // loaded.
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
