/*
 * Takes the category load result started by RadioCategory02Activity.refresh and updates its list
 * screen.
 */
package com.garronia.module.radio_category;

import com.garronia.model.ApiError;
import com.garronia.model.RadioCategory;
import com.garronia.model.RadioCategoryListCallback;

import java.util.List;

class RadioCategory02LoadCallback implements RadioCategoryListCallback {
    final RadioCategory02Activity activity;

    RadioCategory02LoadCallback(RadioCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<RadioCategory> categories, ApiError error) {
        // Success appends the items to the shared categories list, then notifies the adapter so
        // the list redraws from it.
        if (error == null) { //success
            activity.hideLoadingLayout();
            activity.categories.addAll(categories);
            activity.adapter.notifyDataSetChanged();

        } else {
            // An error code equal to app.serverErrorCode shows the server-error screen; any
            // other code shows the load-error screen.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else { //error
                activity.showRetryMessage(error.message);

            }

        }
    }
}
