/*
 * Receives the fetchCategories result for LocationCategory01Activity and either shows the
 * categories or reports the error.
 */
package com.garronia.module.location_category;

import com.garronia.model.ApiError;
import com.garronia.model.LocationCategory;
import com.garronia.model.LocationCategoryListCallback;

import java.util.List;

class LocationCategory01Callback implements LocationCategoryListCallback {
    final LocationCategory01Activity activity;

    LocationCategory01Callback(LocationCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationCategoryListLoaded(List<LocationCategory> categoryList, ApiError error) {
        // On success the items are appended without clearing the list, then the grid is redrawn.
        // An error whose code equals the application's serverErrorCode goes to showErrorDialog,
        // and any other error goes to showRetryMessage.
        if (error == null) {
            activity.hideLoadingLayout();

            activity.categories.addAll(categoryList);
            activity.adapter.notifyDataSetChanged();

        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showErrorDialog(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
