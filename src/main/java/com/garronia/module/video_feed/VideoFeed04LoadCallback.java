/*
 * Applies one page of feed results to VideoFeed04Activity's state. On success it appends the page
 * to videos, tells the adapter to redraw, stores the more-pages flag and the next token, and
 * clears loading. An error whose code equals the configured server error code shows an alert, and
 * any other error goes to showRetryMessage.
 */
package com.garronia.module.video_feed;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeed04LoadCallback implements VideoFeedCallback {

	final VideoFeed04Activity activity;

	VideoFeed04LoadCallback(VideoFeed04Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFeedResult(List<VideoFeed> videos, boolean hasMorePages,
			String nextPageToken, ApiError error) {
		if (error == null) {

			activity.hideLoadingLayout();
			activity.videos.addAll(videos);

			activity.adapter.notifyDataSetChanged();
			activity.hasMorePages = hasMorePages;
			activity.nextPageToken = nextPageToken;
			activity.loading = false;

		} else {
			// equals is called on error.code, so that code must be non-null here.
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.loading = false;
				activity.showErrorDialog(error.message);
			} else {
				activity.showRetryMessage(error.message);
			}
		}

	}

}
