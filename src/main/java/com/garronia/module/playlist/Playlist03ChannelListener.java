/*
 * Receives the channel id resolved for Playlist03Activity and restarts loading with it, or shows
 * the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.VideoIdCallback;

class Playlist03ChannelListener implements VideoIdCallback {

    final Playlist03Activity activity;

    Playlist03ChannelListener(Playlist03Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onVideoIdResult(String channelId, ApiError error) {
        if (error == null) {
            // Once accountName holds the resolved id, the repeated refresh builds the playlists
            // request if that id starts with UC.
            activity.accountName = channelId;
            activity.refresh(null);
        } else {
            // Errors with app.serverErrorCode go to the server-error display; any other code to
            // the generic one.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
