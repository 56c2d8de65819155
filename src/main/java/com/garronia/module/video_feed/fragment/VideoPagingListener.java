/*
 * Starts loading the next feed page from the pager's scroll events.
 */
package com.garronia.module.video_feed.fragment;

import android.support.v4.view.ViewPager;

class VideoPagingListener implements ViewPager.OnPageChangeListener {
    final DetailPagingActivity activity;

    VideoPagingListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // Load the next page when the user nears the end of the list
        if (position == activity.videos.size() - 2 && !activity.loadedAllData && !activity.loading) {

            // Reached on the second-to-last page: with 10 videos, at position 8. onPageScrolled
            // repeats during a drag, and the loading check limits this to one request.
            activity.refresh(null);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
