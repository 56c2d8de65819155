/*
 * Receives the fetchCategories result for LocationCategory02Activity and either fills the list or
 * reports the error.
 */
package com.garronia.module.location_category;

import com.garronia.model.ApiError;
import com.garronia.model.LocationCategory;
import com.garronia.model.LocationCategoryListCallback;

import java.util.List;

class LocationCategory02Callback implements LocationCategoryListCallback {
    final LocationCategory02Activity activity;

    LocationCategory02Callback(LocationCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationCategoryListLoaded(List<LocationCategory> categoryList, ApiError error) {
        // On success the items are appended to the existing list, then the list is redrawn. An
        // error code equal to the application's serverErrorCode shows a server error, and any
        // other code shows its message.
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
