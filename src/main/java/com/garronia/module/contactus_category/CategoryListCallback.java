/*
 * Receives the categories fetched for ContactUsCategory02Activity. On success it appends them to
 * the activity's list and refreshes the list adapter; otherwise it shows a server error when the
 * code equals the configured server error code, and a network error when it does not.
 */
package com.garronia.module.contactus_category;

import com.garronia.model.ApiError;
import com.garronia.model.ContactUsCategory;
import com.garronia.model.ContactUsCategoryListCallback;

import java.util.List;

class CategoryListCallback implements ContactUsCategoryListCallback {
    final ContactUsCategory02Activity activity;

    CategoryListCallback(ContactUsCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ContactUsCategory> loadedCategories, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // Added to the end of the list; the adapter shows them only after the
            // notifyDataSetChanged below.
            activity.categories.addAll(loadedCategories);

            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showErrorDialog(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
