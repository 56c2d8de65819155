/*
 * Receives a list of YouTube videos, or an ApiError on failure.
 */
package com.garronia.model;

import java.util.List;

public interface YoutubeVideoListCallback {

    public void onYoutubeVideoListResult(List<YoutubeVideo> videos, ApiError error);
}
