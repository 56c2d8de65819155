/*
 * Handles the account name result for Playlist05Activity. On success it stores the name and calls
 * refresh(null) to load playlists. On failure it compares the error code with the application's
 * serverErrorCode, sending a match to showErrorDialog and anything else to showRetryMessage.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.VideoIdCallback;

class Playlist05PageTokenListener implements VideoIdCallback
{
	final Playlist05Activity activity;
	
	Playlist05PageTokenListener(Playlist05Activity playlistActivity) {
		this.activity = playlistActivity;
	}

	@Override
	public void onVideoIdResult(String accountName, ApiError error) {
		if (error == null) {
			activity.accountName = accountName;
			activity.refresh(null);
		}
		else {
			if (error.code.equals(activity.app.serverErrorCode))
				activity.showErrorDialog(error.message);
			else
				activity.showRetryMessage(error.message);
		}
	}
}
