package com.garronia.module.product_feed.fragment;

import android.support.v4.view.bi;

class DetailPagingPageChangeListener implements bi {
    final DetailPagingActivity activity;
    DetailPagingPageChangeListener(DetailPagingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // load the next page when the pager nears the end of the loaded products
        if(position == activity.products.size()-2
                && !activity.loadedAllData && !activity.isLoading) {
            // Search takes precedence over the other flags, and after it bestseller, recommend and
            // arrival are checked in that order. Category is the fallback.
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
     * This is left empty on purpose, as is b.
     */
    @Override
    public void a(int position) {

    }
    @Override
    public void b(int state) {

    }
}
