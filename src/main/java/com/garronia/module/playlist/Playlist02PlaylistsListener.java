/*
 * Applies one page of playlists to Playlist02Activity. It appends them to the activity's list,
 * notifies the grid adapter and updates the paging fields, or reports the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.Playlist;
import com.garronia.model.PlaylistPageCallback;

import java.util.List;

class Playlist02PlaylistsListener implements PlaylistPageCallback {

    final Playlist02Activity activity;

    Playlist02PlaylistsListener(Playlist02Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onPlaylistPageResult(List<Playlist> list, boolean has, String nextToken, ApiError error) {
        if (error == null) {
            // Kept so the next loadNextPage requests the page after this one.
            activity.nextPageToken = nextToken;
            activity.hideLoadingLayout();
            // Appending to the activity's list is what the adapter sees, because
            // Playlist02GridAdapter reads activity.playlists directly.
            activity.playlists.addAll(list);
            // The grid redraws only after this notification, so it must follow the addAll.
            activity.gridAdapter.notifyDataSetChanged();

            // Reset only on success here, so a failed page leaves loadingPage true and the scroll
            // listener stops requesting.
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
