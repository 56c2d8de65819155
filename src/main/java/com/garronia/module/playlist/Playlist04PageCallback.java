/*
 * Applies a fetched playlist page to Playlist04Activity: it stores the next page token, calls
 * hideLoadingLayout, appends the items to the shared list and refreshes the grid. It then updates the
 * paging flags that Playlist04ScrollListener reads.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.Playlist;
import com.garronia.model.PlaylistPageCallback;

import java.util.List;

class Playlist04PageCallback implements PlaylistPageCallback
{
	final Playlist04Activity activity;
	
	Playlist04PageCallback(Playlist04Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaylistPageResult(List<Playlist> data, boolean hasMorePages, String nextPageToken, ApiError error) {
		if (error == null) {
			activity.nextPageToken = nextPageToken;
			activity.hideLoadingLayout();
			activity.playlists.addAll(data);
			activity.gridAdapter.notifyDataSetChanged();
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
