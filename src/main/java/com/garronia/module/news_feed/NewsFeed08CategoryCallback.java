/*
 * Handles the category lookup for NewsFeed08Activity. On success it stores the category, logs a
 * screen view only when the name is non-null and non-empty, and then starts the news load. On
 * error it shows a retry message and loads nothing.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class NewsFeed08CategoryCallback implements NewsCategoryListener {

    final NewsFeed08Activity activity;

    NewsFeed08CategoryCallback(final NewsFeed08Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(NewsCategory newsCategory, ApiError apiError) {
        if (apiError == null) {
            activity.category = newsCategory;

            if (activity.category!=null && activity.category.name!=null && !activity.category.name.equals("")) {
                activity.trackScreen("News Category - " + activity.category.name);
            }

            activity.loadNews();

        } else {
            activity.showRetryMessage(apiError.message);
        }
    }

}
