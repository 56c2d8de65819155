/*
 * Handles one page of the history tab, adding it to historyList and updating the paging state that
 * CouponItemClickListener hands to the pager. A page is full when it holds at least pageSize
 * coupons. Then historyHasMore is set and historyOffset advances by one. loadingHistory is cleared
 * on every outcome.
 */
package com.garronia.module.coupon;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Coupon;
import com.garronia.model.CouponListListener;

import java.util.ArrayList;
import java.util.List;

class HistoryPageCallback implements CouponListListener {

    final Coupon05Activity activity;

    HistoryPageCallback(Coupon05Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCouponListResult(List<Coupon> couponList2, ApiError error) {
        if (error == null) {
            // The first page starts a new list; later pages are appended.
            if (activity.historyList == null || activity.historyOffset == 0) {
                activity.historyList = new ArrayList<Coupon>();
            }
            activity.historyList.addAll(couponList2);
            activity.couponAdapter.notifyDataSetChanged();
            if (activity.historyList.size() > 0) {
                activity.loadingStatusView.setText(R.string.coupon_list);
            } else {
                activity.loadingStatusView.setText(R.string.coupon_not_found);
            }
            // For example, with pageSize 20, a first page of 20 sets historyOffset to 1 and
            // historyHasMore to true. A next page of 7 is appended, keeps the offset at 1 and sets
            // historyHasMore to false. An empty page also counts as short. A short first page
            // leaves the offset at 0, so the next result again starts a new list.
            if (couponList2.size() < MyApplication.pageSize) {
                activity.historyHasMore = false;
            } else {
                activity.historyHasMore = true;
                ++activity.historyOffset;
            }
            activity.loadingHistory = false;
            activity.hideLoadingLayout();
        } else {
            // Cleared on errors too, so the retry can request the page again.
            activity.loadingHistory = false;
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
