/*
 * Handles each playlist response for VideoFeed03Activity. On success it appends the new videos,
 * notifies the adapter, then stores hasMore, the token and loading=false. On error it shows a
 * server message or a retry prompt, depending on the code.
 */
package com.garronia.module.video_feed;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeed03LoadCallback implements VideoFeedCallback {

    final VideoFeed03Activity activity;

    VideoFeed03LoadCallback(VideoFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoFeedResult(List<VideoFeed> newVideos, boolean hasMore, String pageToken, ApiError error) {
        if (error == null) {

            /*
             * set view status as loaded
             */
            activity.hideLoadingLayout();

            /*
             * add received videos to list
             */
            activity.videos.addAll(newVideos);

            // Called after the list grows, so the two-column grid rebinds against the new size.
            activity.adapter.notifyDataSetChanged();

            /*
             * set page loading state as finish
             */
            activity.hasMorePages = hasMore;
            // The next refresh appends this token. A null or empty token makes it request the base
            // URL.
            activity.nextPageToken = pageToken;

            // Clearing loading re-enables scroll-driven paging in VideoFeed03ScrollListener.
            activity.loading = false;

        } else {
            // Only codes equal to app.serverErrorCode show a simple message. Any other failure
            // (the feed needs no login, so it is a network one) offers a retry.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.loading = false;
                activity.showSimpleMessage(error.message);
            } else
                activity.showRetryMessage(error.message);
        }
    }

}
