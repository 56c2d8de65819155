/*
 * Receives the shop's live stream, or null with an ApiError when loading failed.
 */
package com.garronia.model;

public interface LiveStreamCallback {
    void onLiveStreamLoaded(LiveStream stream, ApiError error);
}
