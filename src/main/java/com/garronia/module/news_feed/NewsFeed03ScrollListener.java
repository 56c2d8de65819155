/*
 * Starts the next NewsFeed03 load from scroll-position updates. It calls refresh(null) when the
 * end of the list is visible and none of exhausted, loading or isRefreshing is set.
 */
package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class NewsFeed03ScrollListener implements StaggeredGridView.OnScrollListener {

    final NewsFeed03Activity activity;

    NewsFeed03ScrollListener(final NewsFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final ViewGroup view, final int scrollState) {

    }

    @Override
    public void onScroll(final ViewGroup view, final int firstVisibleItem,
                  final int visibleItemCount, final int totalItemCount) {
        // For example, first 7 plus visible 3 gives 10, which equals a total of 10 and fires. The
        // lastInScreen != 0 test stops an empty list (0 + 0 = 0) from firing.
        final int lastInScreen = firstVisibleItem + visibleItemCount;

        // load the next page once the last item comes into view
        if ((lastInScreen != 0) && (activity.exhausted == false)
                && (lastInScreen == totalItemCount) && (activity.loading == false) && (activity.isRefreshing == false)) {
            activity.refresh(null);
        }

    }
}
