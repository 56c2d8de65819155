/*
 * Receives the category load result for the grid screen. On success it calls onLoadSuccess,
 * appends the list to the activity's items and redraws the grid. On failure it sends the message
 * to showServerError when the code equals the configured serverErrorCode, and to showError
 * otherwise.
 */
package com.garronia.module.point_category;

import com.garronia.model.ApiError;
import com.garronia.model.PointItemCategory;
import com.garronia.model.PointItemCategoryListCallback;

import java.util.List;

class Category01LoadCallback implements PointItemCategoryListCallback {
    final PointCategory01Activity activity;

    Category01LoadCallback(PointCategory01Activity activity) {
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
