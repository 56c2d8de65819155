/*
 * Handles the category lookup for NewsFeed03Activity. On success it stores the category, logs a
 * screen view only for a non-empty name, and calls refresh(null). On error it shows a retry
 * message and starts no load.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class NewsFeed03CategoryCallback implements NewsCategoryListener {

    final NewsFeed03Activity activity;

    NewsFeed03CategoryCallback(final NewsFeed03Activity activity) {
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
