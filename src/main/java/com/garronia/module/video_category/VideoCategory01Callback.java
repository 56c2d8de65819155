/*
 * Receives the category request result for the grid screen. On success it hides the loading
 * layout, appends the categories and redraws the grid. On failure it compares the error code with
 * the app's serverErrorCode: a match shows the server error screen, anything else shows a general
 * error message.
 */
package com.garronia.module.video_category;

import com.garronia.model.ApiError;
import com.garronia.model.VideoCategory;
import com.garronia.model.VideoCategoryListCallback;

import java.util.List;

class VideoCategory01Callback implements VideoCategoryListCallback {
    final VideoCategory01Activity activity;

    VideoCategory01Callback(VideoCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCategoryListResult(List<VideoCategory> response, ApiError error) {

        if (error == null) {

            this.activity.hideLoadingLayout();
            // Appends rather than replaces, so a second successful result adds its rows after the
            // earlier ones.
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
