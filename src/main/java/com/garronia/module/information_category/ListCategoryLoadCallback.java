package com.garronia.module.information_category;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryFetchCallback;
import com.garronia.model.InformationCategory;

import java.util.List;

/**
 * Fills the list screen's category list from a load result, or reports the error.
 */
class ListCategoryLoadCallback implements CategoryFetchCallback {

    final InformationCategory02Activity activity;

    ListCategoryLoadCallback(InformationCategory02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesResult(List<InformationCategory> list, ApiError error) {
        if (error == null) {
            activity.hideErrorLayout();
            // Appends to the list the adapter reads, so a second load adds its results after the
            // old ones. notifyDataSetChanged makes the list redraw.
            activity.categories.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            // error.code must be non-null. Server errors go to the shared server error view, and
            // the rest go to the general error message.
            if (error.code.equals(activity.config.serverErrorCode)) {
                activity.showServerError(error.message);
            } else {
                activity.showErrorMessage(error.message);
            }
        }
    }
}
