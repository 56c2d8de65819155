/*
 * Starts loading the next page of coupons as the user nears the end of the pager.
 */
package com.garronia.module.coupon.fragment;

import android.support.v4.view.ViewPager;

class PagingPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;

    PagingPageChangeListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Load the next page once the second-to-last coupon is reached
        if (position == activity.coupons.size() - 2) {
            // onPageScrolled fires many times per swipe, and these flags hold it to one request
            // until the handler clears loading. For example, with 10 coupons position 8 triggers
            // the load.
            if(!activity.loadedAllData && !activity.loading) {

                activity.refresh(null);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
