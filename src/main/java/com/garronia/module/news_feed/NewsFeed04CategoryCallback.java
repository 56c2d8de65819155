/*
 * Handles the category lookup for NewsFeed04Activity. On success it stores the category, logs a
 * screen view only when its name is non-empty, and calls refresh(null). On error it offers a retry
 * and loads nothing.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class NewsFeed04CategoryCallback implements NewsCategoryListener {

    final NewsFeed04Activity activity;

    NewsFeed04CategoryCallback(final NewsFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NewsCategory newsCategory, ApiError apiError) {
        if (apiError == null) {
            activity.category = newsCategory;

            if (activity.category!=null && activity.category.name!=null && !activity.category.name.equals("")) {
                activity.trackScreen("News Category - " + activity.category.name);
            }

            activity.refresh(null);
        } else {
            activity.showRetryMessage(apiError.message);
        }
    }

}
