/*
 * Requests the next page for NewsFeed06Activity when the grid is scrolled to its last item.
 */
package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class Feed06ScrollListener implements StaggeredGridView.OnScrollListener {
	final NewsFeed06Activity activity;
	
	Feed06ScrollListener(NewsFeed06Activity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ViewGroup view, int scrollState) {

	}

	// loads the next page once the last item becomes visible
	@Override
	public void onScroll(ViewGroup view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 8, 4 showing, 12 loaded gives lastItem 12, equal to the total, so
		// refresh runs unless a load is running or isRefreshing is set. The non-zero check keeps an empty
		// grid, where both values are 0, from triggering a fetch.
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
