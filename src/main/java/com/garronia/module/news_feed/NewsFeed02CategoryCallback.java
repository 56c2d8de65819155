/*
 * Handles the category lookup for NewsFeed02Activity. On success it stores the category, logs a
 * screen view only for a non-empty name, and calls loadNextPage. On error it shows a retry message
 * and loads nothing.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class NewsFeed02CategoryCallback implements NewsCategoryListener {

    final NewsFeed02Activity activity;

    NewsFeed02CategoryCallback(final NewsFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NewsCategory newsCategory, ApiError apiError) {
        if (apiError == null) {
            activity.category = newsCategory;

            if (activity.category!=null && activity.category.name!=null && !activity.category.name.equals("")) {
                activity.trackScreen("News Category - " + activity.category.name);
            }

            activity.loadNextPage();
        } else {
            activity.showRetryMessage(apiError.message);
        }
    }
}
