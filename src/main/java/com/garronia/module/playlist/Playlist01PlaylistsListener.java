/*
 * Applies one page of playlists to Playlist01Activity. It stores the next token and the more-pages
 * flag, clears loadingPage and passes the results to the adapter, or reports the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.Playlist;
import com.garronia.model.PlaylistPageCallback;

import java.util.List;

class Playlist01PlaylistsListener implements PlaylistPageCallback {

    final Playlist01Activity activity;

    Playlist01PlaylistsListener(Playlist01Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onPlaylistPageResult(List<Playlist> playlists, boolean has, String nextToken, ApiError error) {
        if (error == null) {
            // Stored before anything else so the next loadNextPage continues after this page.
            activity.nextPageToken = nextToken;
            activity.hideLoadingLayout();
            activity.adapter.addPlaylists(playlists);

            // Cleared only on success here, so after an error onScroll's loadingPage check keeps
            // blocking further requests.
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
