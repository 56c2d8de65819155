/*
 * Starts loading the next page of ebooks when the pager reports the second-to-last item, unless
 * the end was reached or a load is already running.
 */
package com.garronia.module.ebook.fragment;

import android.support.v4.view.ViewPager;

class PagingScrollListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;

    PagingScrollListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With 20 ebooks loaded, this fires at position 18. The loading flag stops repeated scroll
        // events from requesting the same page twice.
        if (position == activity.ebooks.size() - 2 && !activity.loadedAllData && !activity.loading) {
            activity.loadEBooks();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
