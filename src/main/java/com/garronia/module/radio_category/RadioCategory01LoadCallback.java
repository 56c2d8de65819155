/*
 * Takes the result of the category load started by RadioCategory01Activity.refresh and updates
 * that activity's screen.
 */
package com.garronia.module.radio_category;

import com.garronia.model.ApiError;
import com.garronia.model.RadioCategory;
import com.garronia.model.RadioCategoryListCallback;

import java.util.List;

class RadioCategory01LoadCallback implements RadioCategoryListCallback {
    final RadioCategory01Activity activity;

    RadioCategory01LoadCallback(RadioCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<RadioCategory> categories, ApiError error) {
        // Success appends the items to the shared categories list, then tells the adapter to
        // redraw from it.
        if (error == null) { //success
            activity.hideLoadingLayout();
            activity.categories.addAll(categories);
            activity.adapter.notifyDataSetChanged();

        } else {
            // An error code equal to app.serverErrorCode gets the server-error screen; any
            // other code gets the load-error screen.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else { //error
                activity.showRetryMessage(error.message);

            }

        }
    }
}
