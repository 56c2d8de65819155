/*
 * Starts loading the next page of VideoFeed02Activity when the last loaded item scrolls into view.
 * It does so only if more pages exist and no load is running.
 */
package com.garronia.module.video_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class VideoFeed02ScrollListener implements StaggeredGridView.OnScrollListener {

    final VideoFeed02Activity activity;

    VideoFeed02ScrollListener(VideoFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 40, 20 visible, 60 total gives 60 == 60, so refresh loads the
        // next page.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // create for pagination display
        if (lastInScreen != 0 && activity.hasMorePages && lastInScreen == totalItemCount && !activity.loading && !activity.isLoading) {
            activity.refresh(null);
        }
    }

}
