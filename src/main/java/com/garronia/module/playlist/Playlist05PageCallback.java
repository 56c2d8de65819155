/*
 * Applies a fetched playlist page to Playlist05Activity: it stores the next page token, calls
 * hideLoadingLayout, appends the items to activity.playlists and notifies the activity's list adapter.
 * It then updates the loadingPage and hasMorePages flags.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.Playlist;
import com.garronia.model.PlaylistPageCallback;

import java.util.List;

class Playlist05PageCallback implements PlaylistPageCallback
{
	final Playlist05Activity activity;
	
	Playlist05PageCallback(Playlist05Activity printActivity) {
		this.activity = printActivity;
	}

	@Override
	public void onPlaylistPageResult(List<Playlist> data, boolean hasMorePages, String nextPageToken, ApiError error) {
		if (error == null) {
			activity.nextPageToken = nextPageToken;
			activity.hideLoadingLayout();
			activity.playlists.addAll(data);
			activity.adapter.notifyDataSetChanged();
			// These flags change only on success; after an error, loadingPage and hasMorePages
			// keep their previous values.
			activity.loadingPage = false;	
			activity.hasMorePages = hasMorePages;
		}
		else {
			if (error.code.equals(activity.app.serverErrorCode))
				activity.showErrorDialog(error.message);
			else
				activity.showRetryMessage(error.message);
		}
	}

}
