/*
 * Receives the result of a feed request started by DetailPagingActivity.refresh and merges it into
 * the activity's pager state.
 */
package com.garronia.module.video_feed.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeedLoadCallback implements VideoFeedCallback {
    final DetailPagingActivity activity;

    VideoFeedLoadCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoFeedResult(List<VideoFeed> videos, boolean allData, String nextToken, ApiError apiError) {
        if (apiError == null) {
            activity.hideLoadingLayout();

            activity.videos.addAll(videos);
            // New items are appended, so existing pages keep their positions and the adapter's
            // count grows with the shared list.
            activity.adapter.notifyDataSetChanged();
            activity.loadedAllData = !allData;
            activity.nextPageToken = nextToken;
            activity.loading = false;
        } else {
            // On an error, loading stays true, so VideoPagingListener makes no further request
            // until it is cleared; server errors get a dialog and others a retry message.
            if(apiError.code.equals(activity.app.serverErrorCode)){
                activity.showErrorDialog(apiError.message);
            }else{
                activity.showRetryMessage(apiError.message);
            }
        }
    }
}
