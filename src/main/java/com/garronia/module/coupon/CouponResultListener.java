/*
 * Reacts to the coupon result overlay on the coupon screen: dismissing hides it, and going to my
 * coupons also switches to that tab.
 */
package com.garronia.module.coupon;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.view.OnCouponResultListener;

/*** Callback ***/
class CouponResultListener implements OnCouponResultListener {
    final Coupon05Activity activity;

    CouponResultListener(Coupon05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultDismissed() {
        activity.couponResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResultGoMyCoupons() {
        activity.couponResultContainer.setVisibility(View.GONE);
        // Checking the tab fires CouponMenuListener, which reloads the list because
        // showCouponResult emptied it.
        activity.menuGroup.check(R.id.menuMyCoupon);
    }
}
