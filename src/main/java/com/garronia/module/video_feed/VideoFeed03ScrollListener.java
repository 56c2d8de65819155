/*
 * Triggers the next page for VideoFeed03Activity when the last loaded item becomes visible. It
 * needs hasMorePages true and both loading and isLoading false.
 */
package com.garronia.module.video_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class VideoFeed03ScrollListener implements StaggeredGridView.OnScrollListener {

    final VideoFeed03Activity activity;

    VideoFeed03ScrollListener(VideoFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: items 16–19 visible means 16 + 4 = 20. With totalItemCount 20 this matches and
        // refresh runs.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // create for pagination display
        if (lastInScreen != 0 && activity.hasMorePages && lastInScreen == totalItemCount && !activity.loading && !activity.isLoading) {
            activity.refresh(null);
        }
    }

}
