/*
 * Decides from Playlist03Activity's grid scroll position when to request the next page of
 * playlists.
 */
package com.garronia.module.playlist;

import android.support.v4.widget.StaggeredGridView;
import android.view.ViewGroup;

class Playlist03ScrollListener implements StaggeredGridView.OnScrollListener {

    final Playlist03Activity activity;

    Playlist03ScrollListener(Playlist03Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible cell. For example, 8 plus 4 visible gives 12, equal to a total
        // of 12 only when the grid's end is shown.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // Excluding a zero sum stops an empty grid from matching a total of 0. The rest require
        // more pages, no request in flight, no inherited refresh, and an account.
        if ((lastInScreen != 0) && activity.hasMorePages && (lastInScreen == totalItemCount) && !activity.loadingPage && !activity.isRefreshing
                && (activity.accountName != null) && !activity.accountName.equals("")) {
            activity.refresh(null);
        }
    }
}
