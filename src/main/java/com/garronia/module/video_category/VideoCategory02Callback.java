/*
 * Receives the category request result for the list screen. On success it hides loading, appends
 * the categories and redraws the list. On failure it shows the server error screen when the code
 * matches the app's serverErrorCode, and a general error message otherwise.
 */
package com.garronia.module.video_category;

import com.garronia.model.ApiError;
import com.garronia.model.VideoCategory;
import com.garronia.model.VideoCategoryListCallback;

import java.util.List;

class VideoCategory02Callback implements VideoCategoryListCallback {
    final VideoCategory02Activity activity;

    VideoCategory02Callback(VideoCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCategoryListResult(List<VideoCategory> response, ApiError error) {

        if (error == null) {

            this.activity.hideLoadingLayout();
            // Appends, so repeated successful results add rows after the existing ones.
            activity.categories.addAll(response);
            activity.adapter.notifyDataSetChanged();

        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                this.activity.showErrorDialog(error.message);
            } else {
                this.activity.showRetryMessage(error.message);
            }
        }
    }
}
