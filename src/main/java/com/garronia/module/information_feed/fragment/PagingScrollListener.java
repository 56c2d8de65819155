/*
 * Starts the next page load in DetailPagingActivity when the pager reaches the second-to-last
 * loaded item.
 */
package com.garronia.module.information_feed.fragment;

import android.support.v4.view.ViewPager;

class PagingScrollListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;

    PagingScrollListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires only at position size - 2, for example position 18 of 20 items. It also needs more
     * data to exist and no request to be pending, so repeated calls at that position send only one
     * request.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //  Near the end: load the next page
        if(position == activity.informations.size() - 2
                && !activity.loadedAllData
                && !activity.loading) {
            if(activity.isSearch) {
                activity.loadSearchPage();
            } else {
                activity.loadCategoryPage();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
