/*
 * Receives a list of video categories, or an ApiError when loading failed.
 */
package com.garronia.model;

import java.util.List;

public interface VideoCategoryListCallback {

    public void onVideoCategoryListResult(List<VideoCategory> categories, ApiError error);
}
