/*
 * Handles tab changes on the coupon screen: it resets the status text, starts a tab's first load
 * only when that tab's list is empty, shows the get button on the coupon tab alone, and asks the
 * shared adapter to redraw. For the member tabs, an empty list also gets its offset set back to 0
 * first, so the fetch starts at the first page.
 */
package com.garronia.module.coupon;

import android.view.View;
import android.widget.RadioGroup;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import java.util.ArrayList;

class CouponMenuListener implements RadioGroup.OnCheckedChangeListener {
    final Coupon05Activity activity;

    CouponMenuListener(Coupon05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The status text goes back to the list title on every switch, replacing any loading text.
        activity.loadingStatusView.setText(R.string.coupon_list);

        switch (checkedId) {
            case R.id.menuCoupon:
                // A tab that already has rows keeps them, so switching back does not fetch again.
                if (activity.couponList == null || activity.couponList.size() <= 0) {
                    activity.loadCoupons();
                }

                activity.layoutGetView.setVisibility(View.VISIBLE);
                activity.couponAdapter.notifyDataSetChanged();

                break;
            case R.id.menuMyCoupon:
                if (activity.myCouponList == null || activity.myCouponList.size() <= 0) {
                    // Offset and list are reset together so the new page starts at 0 into a fresh
                    // list.
                    activity.myCouponOffset = 0;
                    activity.myCouponList = new ArrayList<>();
                    activity.loadMyCoupons();
                }

                activity.layoutGetView.setVisibility(View.GONE);
                activity.couponAdapter.notifyDataSetChanged();

                break;
            case R.id.menuHistory:
                if (activity.historyList == null || activity.historyList.size() <= 0) {
                    activity.historyOffset = 0;
                    activity.historyList = new ArrayList<>();
                    activity.loadHistory();
                }

                activity.layoutGetView.setVisibility(View.GONE);
                activity.couponAdapter.notifyDataSetChanged();

                break;
        }
    }
}
