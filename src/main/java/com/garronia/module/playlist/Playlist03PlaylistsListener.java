/*
 * Applies one page of playlists to Playlist03Activity. It appends them to the activity's list,
 * notifies the grid adapter and updates the paging fields, or reports the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.Playlist;
import com.garronia.model.PlaylistPageCallback;

import java.util.List;

class Playlist03PlaylistsListener implements PlaylistPageCallback {

    final Playlist03Activity activity;

    Playlist03PlaylistsListener(Playlist03Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onPlaylistPageResult(List<Playlist> list, boolean has, String nextToken, ApiError error) {
        if (error == null) {
            // Stored first so the next loadNextPage asks for the page after this one.
            activity.nextPageToken = nextToken;
            activity.hideLoadingLayout();
            // New items are appended after those already shown, in the order received.
            activity.playlists.addAll(list);
            // Tells the grid the list changed; without it the new items would not be drawn.
            activity.gridAdapter.notifyDataSetChanged();

            // Cleared only on success here, so after an error the scroll listener's loadingPage
            // check blocks further page requests.
            activity.loadingPage = false;
            activity.hasMorePages = has;
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
