/*
 * Receives the category list for Gallery01Activity and either displays it or reports the error.
 */
package com.garronia.module.gallery;

import com.garronia.model.GalleryCategory;
import com.garronia.model.GalleryCategoryListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class CategoryListCallback implements GalleryCategoryListCallback {
    final Gallery01Activity activity;

    CategoryListCallback(Gallery01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesLoaded(List<GalleryCategory> categoryList, ApiError apiError) {
        // On success the rows are appended to the shared list and the adapter is notified. An
        // error whose code matches app.serverErrorCode gets a simple message; any other error
        // shows the network-failed view.
        if (apiError == null) {
            activity.hideLoadingLayout();
            activity.categories.addAll(categoryList);
            activity.adapter.notifyDataSetChanged();
        } else if (apiError.code
                .equals(activity.app.serverErrorCode))
            activity.showSimpleMessage(apiError.message);
        else
            activity.showNetworkFailed();
    }
}
