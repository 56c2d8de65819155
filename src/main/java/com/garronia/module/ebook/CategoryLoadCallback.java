/*
 * Handles the reply to the category fetch that EBookFeed01Activity makes when its category has no
 * name. On success it stores the category, records a screen view and starts loading the first
 * ebook page. On failure it shows a retry message.
 */
package com.garronia.module.ebook;

import com.garronia.model.EBookCategory;
import com.garronia.model.EBookCategoryCallback;
import com.garronia.model.ApiError;

class CategoryLoadCallback implements EBookCategoryCallback {
    final EBookFeed01Activity activity;

    CategoryLoadCallback(EBookFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEBookCategoryResult(EBookCategory model, ApiError error) {
        if (error == null) {
            // A reply without a category keeps the one the screen was opened with.
            if (model != null) activity.category = model;
            // An empty or missing name skips screen tracking but still loads the ebooks.
            if (activity.category != null && (activity.category.name != null && !activity.category.name.equals(""))) {
                activity.trackScreen("EBook Category - " + activity.category.name);
            }

            activity.loadEBooks();
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
