/*
 * Receives either a video id, possibly empty, or an ApiError.
 */
package com.garronia.model;

public interface VideoIdCallback {
    void onVideoIdResult(String videoId, ApiError apiError);
}
