/*
 * Handles the result of a category load for Video01Activity: on success it stores the category,
 * tracks a screen named after it if the name is non-empty, and starts the video list load; on
 * failure it shows the error message.
 */
package com.garronia.module.video;

import com.garronia.model.VideoCategory;
import com.garronia.model.ApiError;
import com.garronia.model.VideoCategoryCallback;

class CategoryListener implements VideoCategoryCallback
{
    private final Video01Activity activity;

    CategoryListener(Video01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCategoryResult(VideoCategory category, ApiError error)
    {
        if (error == null)
        {
            activity.category = category;

            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("News Category - "+ activity.category.name);

            // The list load runs whether or not the name was usable, so a category with an empty
            // name still gets its videos.
            activity.refresh(null);
        }
        else
            activity.showMessage(error.message);
    }
}
