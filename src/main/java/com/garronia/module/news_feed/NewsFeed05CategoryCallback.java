/*
 * Receives the category lookup for the feed. On success it stores the category, records a screen
 * view when the name is non-empty, and starts the list load through refresh. On failure it shows a
 * retry message instead.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class NewsFeed05CategoryCallback implements NewsCategoryListener {

    final NewsFeed05Activity activity;

    NewsFeed05CategoryCallback(NewsFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NewsCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;

            if (activity.category != null && activity.category.name != null && !activity.category.name.equals("")) {
                activity.trackScreen("News Category - " + activity.category.name);
            }

            activity.refresh(null);
        } else {
            activity.showRetryMessage(error.message);
        }
    }

}
