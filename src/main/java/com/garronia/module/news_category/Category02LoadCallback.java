/*
 * Handles a category fetch for the list screen. Success appends the items and redraws the list,
 * while an error shows either a message or the network-failed view.
 */
package com.garronia.module.news_category;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListCallback;

import java.util.List;

class Category02LoadCallback implements NewsCategoryListCallback {
    final NewsCategory02Activity activity;

    Category02LoadCallback(NewsCategory02Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(List<NewsCategory> newsCategories, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            activity.newsCategories.addAll(newsCategories);
            activity.adapter.notifyDataSetChanged();
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showRetryMessage(error.message);
        } else {
            activity.showNetworkFailed();
        }
    }
}
