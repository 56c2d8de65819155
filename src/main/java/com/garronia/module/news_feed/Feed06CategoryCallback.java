/*
 * Receives the category fetch for NewsFeed06Activity, stores the result, tracks the screen once a
 * name is known and then starts loading news.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsCategory;
import com.garronia.model.NewsCategoryListener;

class Feed06CategoryCallback implements NewsCategoryListener {
	final NewsFeed06Activity activity;

	Feed06CategoryCallback(NewsFeed06Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NewsCategory category, ApiError error) {
		if (error == null) {
			// Replaces the category onCreate built, which had an id but no name.
			activity.category = category;
			if(activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
				activity.trackScreen("News Category - " + activity.category.name);
			// The first page is requested only after the category arrives; on error nothing is
			// loaded.
			activity.refresh(null);
		}  else {
			activity.showRetryMessage(error.message);
		}
	}
}
