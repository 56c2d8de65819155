/*
 * Receives the channel id resolved for Playlist02Activity and restarts loading with it, or shows
 * the error.
 */
package com.garronia.module.playlist;

import com.garronia.model.ApiError;
import com.garronia.model.VideoIdCallback;

class Playlist02ChannelListener implements VideoIdCallback {

    final Playlist02Activity activity;

    Playlist02ChannelListener(Playlist02Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onVideoIdResult(String channelId, ApiError error) {
        if (error == null) {
            // With the resolved id in accountName, the following refresh takes the channel-id
            // branch if the id starts with UC.
            activity.accountName = channelId;
            activity.refresh(null);
        } else {
            // Errors matching app.serverErrorCode use the server-error display; all others use
            // the generic one.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
