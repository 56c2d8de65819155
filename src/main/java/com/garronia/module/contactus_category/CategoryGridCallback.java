/*
 * Receives the categories fetched for ContactUsCategory01Activity. On success it appends them to
 * the activity's list and redraws the grid; an error code equal to the configured server error
 * code shows a server error, and any other error shows a network error.
 */
package com.garronia.module.contactus_category;

import com.garronia.model.ApiError;
import com.garronia.model.ContactUsCategory;
import com.garronia.model.ContactUsCategoryListCallback;

import java.util.List;

class CategoryGridCallback implements ContactUsCategoryListCallback {
    final ContactUsCategory01Activity activity;

    CategoryGridCallback(ContactUsCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ContactUsCategory> loadedCategories, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // Appended, not replaced, so each successful call adds its results after the ones
            // already in the list.
            activity.categories.addAll(loadedCategories);

            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showErrorDialog(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
