/*
 * Receives the category fetch for NewsFeed07Activity, stores it in place of the id-only category
 * from onCreate, and tracks the screen by name. It then starts the first news load; on error it
 * only shows the message.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class Feed07CategoryCallback implements NewsCategoryListener {
    final NewsFeed07Activity activity;

    Feed07CategoryCallback(NewsFeed07Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NewsCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // onResume skipped tracking while the name was missing, so tracking happens here
            // instead.
            if(activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("News Category - " + activity.category.name);
            // News are requested only after the category is known.
            activity.refresh(null);
        }  else {
            activity.showRetryMessage(error.message);
        }
    }
}
