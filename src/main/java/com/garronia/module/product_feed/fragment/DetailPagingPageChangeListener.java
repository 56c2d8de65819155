/*
 * Fetches more products for the detail pager once the user reaches the second-to-last loaded item.
 * The activity's flags choose the source: search comes first, then bestseller, recommend and
 * arrival, with category as the fallback.
 */
package com.garronia.module.product_feed.fragment;

import android.support.v4.view.ViewPager;

class DetailPagingPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;
    DetailPagingPageChangeListener(DetailPagingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // load the next page when the pager nears the end of the loaded products
        if(position == activity.products.size()-2
                && !activity.loadedAllData && !activity.isLoading) {
            if (activity.isSearch) {
                activity.loadSearch();
            } else {
                if(activity.isBestseller) {
                    activity.loadBestseller();
                } else if(activity.isRecommend) {
                    activity.loadRecommend();
                } else if(activity.isArrival) {
                    activity.loadArrival();
                } else {
                    activity.loadCategory();
                }
            }
        }
    }
    /**
     * This is left empty on purpose, as is onPageScrollStateChanged.
     */
    @Override
    public void onPageSelected(int position) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
