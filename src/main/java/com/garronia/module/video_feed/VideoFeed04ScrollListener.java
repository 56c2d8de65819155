/*
 * Asks VideoFeed04Activity to load more once the last item is in view and neither loading nor
 * refreshing is set. onScrollStateChanged does nothing.
 */
package com.garronia.module.video_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class VideoFeed04ScrollListener implements StaggeredGridView.OnScrollListener {

	final VideoFeed04Activity activity;

	VideoFeed04ScrollListener(VideoFeed04Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ViewGroup view, int scrollState) {

	}

	@Override
	public void onScroll(ViewGroup view,
			int firstVisiblePosition, int visibleItemCount,
			int totalItemCount) {
		// Load the next page once the last item is visible
		int currentVisibleItemCount = firstVisiblePosition + visibleItemCount;
		// The zero check skips an empty list, where 0 + 0 would equal a total of 0. For example,
		// first 10, visible 6 and total 16 means the last item is showing.
		if (currentVisibleItemCount != 0) {
			if (activity.hasMorePages
					&& currentVisibleItemCount == totalItemCount
					&& !activity.loading && !activity.isRefreshing) {
				activity.refresh(null);
			}
		}
	}

}
