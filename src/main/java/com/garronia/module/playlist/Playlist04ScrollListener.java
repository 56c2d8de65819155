/*
 * Starts loading the next playlist page when the grid is scrolled to its last item. It does so
 * only if more pages exist, no load is running and an account name has been obtained.
 */
package com.garronia.module.playlist;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class Playlist04ScrollListener implements StaggeredGridView.OnScrollListener
{
	final Playlist04Activity activity;

	Playlist04ScrollListener(Playlist04Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(ViewGroup group, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is the index one past the last visible cell; for example, first 18 with 2 visible
		// gives 20, which equals a total of 20 and triggers loading.
		int lastVisibleItem = firstVisibleItem + visibleItemCount;

		if (lastVisibleItem == 0)
			return;
		
		if (!activity.hasMorePages)
			return;

		// Load the next page once the end of the list is reached
		if (lastVisibleItem == totalItemCount) {
			if (!activity.loadingPage && !activity.isLoading) {
				// accountName is filled in by Playlist04PageTokenListener, so no paging happens
				// before that callback succeeds.
				if (activity.accountName != null && !activity.accountName.equals(""))
					 activity.refresh(null);
			}
		}
	}

	@Override
	public void onScrollStateChanged(ViewGroup group, int scrollState) {
	}

}
