/*
 * Requests the next page from VideoFeed05Activity when the last item becomes visible, unless a
 * load or refresh is already running or no more pages exist. onScrollStateChanged is left empty.
 */
package com.garronia.module.video_feed;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class VideoFeed05ScrollListener implements StaggeredGridView.OnScrollListener {

	final VideoFeed05Activity activity;
	VideoFeed05ScrollListener(VideoFeed05Activity activity) {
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
		// A zero sum means an empty list, where 0 + 0 would match a total of 0. For example, first
		// 20 plus 4 visible against a total of 24 means the end is reached.
		if (currentVisibleItemCount != 0) {
			if (activity.hasMorePages
					&& currentVisibleItemCount == totalItemCount
					&& !activity.loading && !activity.isRefreshing) {
				activity.refresh(null);
			}
		}
	}

}
