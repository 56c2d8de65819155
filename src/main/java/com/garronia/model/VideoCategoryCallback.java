/*
 * Receives a single video category or, when the request failed, an ApiError.
 */
package com.garronia.model;

public interface VideoCategoryCallback {

    public void onVideoCategoryResult(VideoCategory category, ApiError error);
}
