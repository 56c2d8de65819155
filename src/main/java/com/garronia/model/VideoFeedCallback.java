/*
 * Receives a page of feed items with its paging state, or an ApiError.
 */
package com.garronia.model;

import java.util.List;

public interface VideoFeedCallback {

    void onVideoFeedResult(List<VideoFeed> items, boolean hasMore, String nextPageToken, ApiError error);
}
