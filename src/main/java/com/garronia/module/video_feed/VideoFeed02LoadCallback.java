/*
 * Receives one page of playlist results for VideoFeed02Activity. On success it appends the page to
 * the activity's list and refreshes the grid. It then stores hasMore and the next page token for
 * the scroll listener. On error it shows a message chosen by the error code and leaves the list
 * and paging fields as they were.
 */
package com.garronia.module.video_feed;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeed02LoadCallback implements VideoFeedCallback {

    final VideoFeed02Activity activity;

    VideoFeed02LoadCallback(VideoFeed02Activity activity) {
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

            // Runs after addAll, so the adapter's getCount already sees the new size when the grid
            // redraws.
            activity.adapter.notifyDataSetChanged();

            /*
             * set page loading state as finish
             */
            activity.hasMorePages = hasMore;
            activity.nextPageToken = pageToken;

            // Cleared last, once the new token is stored. The next scroll-triggered refresh then
            // requests the following page.
            activity.loading = false;

        } else {
            // A code equal to serverErrorCode shows a plain message. Any other failure (the feed
            // needs no login, so it is a network one) offers a retry.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.loading = false;
                activity.showSimpleMessage(error.message);
            } else
                activity.showRetryMessage(error.message);
        }
    }

}
