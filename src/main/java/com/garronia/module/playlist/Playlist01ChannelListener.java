/*
 * Receives the channel id that Playlist resolves for Playlist01Activity and restarts loading with
 * it, or shows the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.VideoIdCallback;

class Playlist01ChannelListener implements VideoIdCallback {

    final Playlist01Activity activity;

    Playlist01ChannelListener(Playlist01Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onVideoIdResult(String channelId, ApiError error) {
        if (error == null) {
            // Replacing accountName with the resolved id lets the next refresh build the playlists
            // request when the id starts with UC.
            activity.accountName = channelId;
            activity.refresh(null);
        } else {
            // An error whose code equals app.serverErrorCode gets the server-error display; any
            // other error gets the generic one.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
