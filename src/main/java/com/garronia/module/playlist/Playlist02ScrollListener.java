/*
 * Decides from Playlist02Activity's grid scroll position when to request the next page of
 * playlists.
 */
package com.garronia.module.playlist;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class Playlist02ScrollListener implements StaggeredGridView.OnScrollListener {

    final Playlist02Activity activity;

    Playlist02ScrollListener(Playlist02Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible cell. For example, 12 plus 6 visible gives 18, equal to a
        // total of 18 only when the end is shown.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // A zero sum would match an empty grid, so it is excluded. The other checks need another
        // page, no request in flight, no inherited refresh running, and an account.
        if ((lastInScreen != 0) && activity.hasMorePages && (lastInScreen == totalItemCount) && !activity.loadingPage && !activity.isRefreshing
                && (activity.accountName != null) && !activity.accountName.equals("")) {
            activity.refresh(null);
        }
    }
}
