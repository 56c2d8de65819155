/*
 * Handles the result of a category fetch for the grid screen. On success it appends the categories
 * and redraws the grid; otherwise it shows an error.
 */
package com.garronia.module.news_category;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListCallback;

import java.util.List;

class Category01LoadCallback implements NewsCategoryListCallback {
    final NewsCategory01Activity activity;

    Category01LoadCallback(NewsCategory01Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(List<NewsCategory> newsCategories, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // This appends rather than replaces, so items already in the list stay ahead of the
            // new ones.
            activity.newsCategories.addAll(newsCategories);
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showRetryMessage(error.message);
        } else {
            activity.showNetworkFailed();
        }
    }
}
