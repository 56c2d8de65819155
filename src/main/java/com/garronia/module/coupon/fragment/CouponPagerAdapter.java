/*
 * Supplies the pager with one new CouponDetailFragment per coupon in the activity's live list.
 * Each fragment gets the coupon and both mode flags as arguments, under the keys onCreateView
 * reads.
 */
package com.garronia.module.coupon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class CouponPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;

    public CouponPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundles = new Bundle();
        // Reads activity.coupons when called, and getCount uses the same list. Coupons that the
        // load handlers append therefore appear as pages after notifyDataSetChanged.
        bundles.putParcelable("coupon", activity.coupons.get(position));
        bundles.putBoolean("is_my_coupon", activity.isMyCoupon);
        bundles.putBoolean("is_history", activity.isHistory);

        CouponDetailFragment f = new CouponDetailFragment();
        f.setArguments(bundles);

        return f;
    }

    @Override
    public int getCount() {
        return activity.coupons.size();
    }
}
