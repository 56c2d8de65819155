/*
 * Starts the next NewsFeed04 load from scroll-position updates. It calls refresh(null) once the
 * last item is visible, unless exhausted, loading or isRefreshing is set.
 */
package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class NewsFeed04ScrollListener implements StaggeredGridView.OnScrollListener {

    final NewsFeed04Activity activity;

    NewsFeed04ScrollListener(final NewsFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final ViewGroup view, final int scrollState) {

    }

    @Override
    public void onScroll(final ViewGroup view, final int firstVisibleItem,
                  final int visibleItemCount, final int totalItemCount) {
        // For example, first 12 plus visible 4 gives 16, which matches a total of 16. The
        // lastInScreen != 0 test stops an empty list (0 + 0 = 0) from triggering.
        final int lastInScreen = firstVisibleItem + visibleItemCount;

        // load the next page once the last item comes into view
        if ((lastInScreen != 0) && (activity.exhausted == false)
                && (lastInScreen == totalItemCount) && (activity.loading == false) && (activity.isRefreshing == false)) {
            activity.refresh(null);
        }

    }
}
