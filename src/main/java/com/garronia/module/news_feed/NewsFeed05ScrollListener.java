package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class NewsFeed05ScrollListener implements StaggeredGridView.OnScrollListener {

    final NewsFeed05Activity activity;

    NewsFeed05ScrollListener(NewsFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {

    }

    // loads the next page once the last item becomes visible
    @Override
    public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Example: first 14 plus 6 visible equals 20 total, so the next page loads. A sum of 0
        // skips calls with nothing shown; loading and isRefreshing block duplicate requests.
        if (lastInScreen != 0 &&  !activity.exhausted && lastInScreen == totalItemCount && !activity.loading && !activity.isRefreshing) {
            activity.refresh(null);
        }
    }
}
