/*
 * Asks DetailPagingActivity.loadEvent for more events as the pager moves near the end of the list.
 * The other two methods are empty.
 */
package com.garronia.module.event.fragment;

import android.support.v4.view.ViewPager;

class EventPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;

    EventPageChangeListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // load the next page when the second to last event is reached
        if (position == activity.events.size() - 2 && !activity.loadedAllData && !activity.loading) {
            activity.loadEvent();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
