/*
 * Delivers loaded categories to the highlighted-list screen. On success it calls onLoadSuccess,
 * adds the list to the activity's items and notifies the adapter. On error the message goes to
 * showServerError when the code matches serverErrorCode, and to showError otherwise.
 */
package com.garronia.module.point_category;

import com.garronia.model.ApiError;
import com.garronia.model.PointItemCategory;
import com.garronia.model.PointItemCategoryListCallback;

import java.util.List;

class Category03LoadCallback implements PointItemCategoryListCallback {
    final PointCategory03Activity activity;

    Category03LoadCallback(PointCategory03Activity activity) {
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
