package com.garronia.module.news_feed;

import android.support.v4.widget.ak;
import android.view.ViewGroup;

class NewsFeed05ScrollListener implements ak {

    final NewsFeed05Activity activity;

    NewsFeed05ScrollListener(NewsFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ViewGroup viewGroup, int scrollState) {

    }

    // loads the next page once the last item becomes visible
    @Override
    public void a(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Example: first 14 plus 6 visible equals 20 total, so the next page loads. A sum of 0
        // skips calls with nothing shown; loading and refreshing block duplicate requests.
        if (lastInScreen != 0 &&  !activity.loadedAllData && lastInScreen == totalItemCount && !activity.loading && !activity.refreshing) {
            activity.refresh(null);
        }
    }
}
