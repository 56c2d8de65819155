/*
 * Handles a category load result for EventCategory01Activity. On success it hides loading, appends
 * the categories to the activity's list and tells the adapter to redraw. On error it picks a
 * display by error code.
 */
package com.garronia.module.event_category;

import com.garronia.model.ApiError;
import com.garronia.model.EventCategory;
import com.garronia.model.EventCategoryListCallback;

import java.util.List;

class CategoryListener implements EventCategoryListCallback {
    final EventCategory01Activity activity;

    CategoryListener(EventCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventCategoryListResult(List<EventCategory> result, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            activity.categories.addAll(result);
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showRetryMessage(error.message);
        } else {
            activity.showSimpleMessage(error.message);
        }

    }
}
