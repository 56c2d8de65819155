/*
 * Handles the category load for the list screen. With no error it calls onLoadSuccess, appends the
 * returned list to the activity's items and notifies the adapter. With an error it calls
 * showServerError when the code equals the configured serverErrorCode, and showError otherwise.
 */
package com.garronia.module.point_category;

import com.garronia.model.ApiError;
import com.garronia.model.PointItemCategory;
import com.garronia.model.PointItemCategoryListCallback;

import java.util.List;

class Category02LoadCallback implements PointItemCategoryListCallback {
    final PointCategory02Activity activity;

    Category02LoadCallback(PointCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<PointItemCategory> list, ApiError error) {
        if(error == null) {
            activity.hideLoadingLayout();
            activity.items.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            if(error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
