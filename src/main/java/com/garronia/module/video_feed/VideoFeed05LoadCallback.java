/*
 * Applies one page of feed results to VideoFeed05Activity's state. On success it appends the page
 * to videos, notifies the adapter, records the more-pages flag and the next page token, and clears
 * loading. An error with the configured server error code shows an alert dialog, and any other
 * error goes to showRetryMessage.
 */
package com.garronia.module.video_feed;

import com.garronia.model.ApiError;
import com.garronia.model.VideoFeed;
import com.garronia.model.VideoFeedCallback;

import java.util.List;

class VideoFeed05LoadCallback implements VideoFeedCallback{
	final VideoFeed05Activity activity;

	VideoFeed05LoadCallback(VideoFeed05Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoFeedResult(List<VideoFeed> videos, boolean hasMorePages,
			String nextPageToken, ApiError error) {
		if (error == null) {
			
			activity.hideLoadingLayout();
			// The page is appended rather than replacing the list, so each page extends what the
			// adapter and the click listeners index.
			activity.videos.addAll(videos);
			
			activity.adapter.notifyDataSetChanged();
			activity.hasMorePages = hasMorePages;
			activity.nextPageToken = nextPageToken;
			activity.loading = false;

		} else {
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.loading = false;
				activity.showErrorDialog(error.message);
					} else {
				activity.showRetryMessage(error.message);
			}
		}
		
	}

}
