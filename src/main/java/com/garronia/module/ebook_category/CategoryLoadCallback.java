/*
 * Receives the category list for EBookCategory01Activity. On success it appends the results to the
 * activity's list and refreshes the adapter; on failure it picks an error display.
 */
package com.garronia.module.ebook_category;

import com.garronia.model.EBookCategory;
import com.garronia.model.EBookCategoryListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class CategoryLoadCallback implements EBookCategoryListCallback {
    final EBookCategory01Activity activity;

    CategoryLoadCallback(EBookCategory01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEBookCategoryListResult(List<EBookCategory> list, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // The results are appended rather than replacing what the list already holds.
            activity.categories.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            // Only the server error code closes the screen after its message. Every other code uses the retry
            // message.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
