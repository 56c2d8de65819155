/*
 * Handles the video list result for Video01Activity: on success it hides the loading layout, swaps
 * in the new list and tells the adapter to redraw; on failure the server error code gets an error
 * dialog, and any other code gets a retry message.
 */
package com.garronia.module.video;

import com.garronia.model.YoutubeVideo;
import com.garronia.model.ApiError;
import com.garronia.model.YoutubeVideoListCallback;

import java.util.List;

class VideoListListener implements YoutubeVideoListCallback
{
    private final Video01Activity activity;

    VideoListListener(Video01Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYoutubeVideoListResult(List<YoutubeVideo> videos, ApiError error)
    {
        if (error == null)
        {
            activity.hideLoadingLayout();

            activity.videos = videos;
            // The adapter reads activity.videos on every call, so this notice is all it needs to
            // show the replaced list.
            activity.adapter.notifyDataSetChanged();
        }
        else {
            if (error.code.equals(activity.app.serverErrorCode))
                activity.showErrorDialog(error.message);
            else
                activity.showRetryMessage(error.message);
        }
    }
}
