/*
 * Completes a category that was fetched by id for GalleryViewer01Activity, then starts loading its
 * images.
 */
package com.garronia.module.gallery;

import com.garronia.model.GalleryCategory;
import com.garronia.model.GalleryCategoryCallback;
import com.garronia.model.ApiError;

class CategoryLoadCallback implements GalleryCategoryCallback {
    final GalleryViewer01Activity activity;

    CategoryLoadCallback(GalleryViewer01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(GalleryCategory category, ApiError apiError) {
        // On success the fetched category replaces the partial one (a reply without one keeps
        // it), the screen is tracked now that a name may be known, and the images load. On error
        // only a message is shown and no images load.
        if (apiError == null) {
            if (category != null) activity.category = category;
            if (activity.category != null && activity.category.getName() != null
                    && !activity.category.getName().equals(""))
                activity.trackScreen("Gallery - "
                        + activity.category.getName());
            activity.loadGallery();
        } else
            activity.showSimpleMessage(apiError.message);
    }
}
