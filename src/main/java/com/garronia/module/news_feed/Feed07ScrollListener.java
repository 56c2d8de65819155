/*
 * Asks NewsFeed07Activity for the next page once the grid is scrolled to its last item.
 */
package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class Feed07ScrollListener implements StaggeredGridView.OnScrollListener {
    final NewsFeed07Activity activity;

    Feed07ScrollListener(NewsFeed07Activity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {

    }

    // loads the next page once the last item becomes visible
    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 9, 6 showing, 15 loaded gives lastItem 15, equal to the total, so
        // refresh runs unless loading or isRefreshing is set. The non-zero check stops an empty grid,
        // where both are 0, from counting as scrolled to the end.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if(lastItem != 0){
            if(!activity.loadedAll && lastItem == totalItemCount) {
                if(!activity.loading && !activity.isRefreshing) {
                    activity.refresh(null);
                }
            }
        }

    }

}
