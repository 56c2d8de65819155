/*
 * Applies one page of feed results to VideoFeed06Activity's state. On success the page is appended
 * to videos, the adapter is notified, and hasMorePages, nextPageToken and loading are updated.
 * Errors whose code equals the configured server error code show an alert, and all other errors go
 * to showRetryMessage.
 */
package com.garronia.module.video_feed;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeed06LoadCallback implements VideoFeedCallback{
	final VideoFeed06Activity activity;

	VideoFeed06LoadCallback(VideoFeed06Activity activity) {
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
			// error.code is dereferenced for equals, so it must be non-null whenever error is.
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.loading = false;
				activity.showErrorDialog(error.message);
					} else {
				activity.showRetryMessage(error.message);
			}
		}
		
	}

}
