/*
 * Handles the list activity's category load. On success it hides the loading layout, appends the
 * results to the shared categories list and tells the adapter to redraw; on failure it shows an
 * error message.
 */
package com.garronia.module.information_category;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryFetchCallback;
import com.garronia.model.InformationCategory;

import java.util.List;

class ListCategoryLoadCallback implements CategoryFetchCallback {

    final InformationCategory02Activity activity;

    ListCategoryLoadCallback(InformationCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesResult(List<InformationCategory> list, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            activity.categories.addAll(list);
            // adapter is set in initViews, which runs before refresh in onCreate.
            activity.adapter.notifyDataSetChanged();
        } else {
            // error.code must be non-null. A server error offers a retry, and
            // the rest show the plain message.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
