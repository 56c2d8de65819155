/*
 * Starts loading the next news page while the pager scrolls from the second-to-last page, unless
 * all data is loaded or a load is already running.
 */
package com.garronia.module.news_feed.fragment;

import android.support.v4.view.ViewPager;

class PageScrollListener implements ViewPager.OnPageChangeListener {

    final DetailPagingActivity activity;

    PageScrollListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // With 10 items, scrolling at position 8 triggers the fetch, so the next page can arrive
        // before the last page is reached.
        if (arg0 == activity.newses.size() - 2 &&
                !activity.loadedAllData && !activity.loading) {
            activity.loadNews();
        }
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
