/*
 * Handles each page of news for NewsFeed06Activity: it appends the page, decides whether more
 * pages remain and lets the grid redraw.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class Feed06NewsCallback implements NewsListListener {
	final NewsFeed06Activity activity;

	Feed06NewsCallback(NewsFeed06Activity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(List<News> result, ApiError error) {

		if (error == null) {
			activity.hideLoadingLayout();

			// Example with a page size of 20: a reply of 20 items moves page from 0 to 1 and keeps
			// loading open. A later reply of 7 sets loadedAll and leaves page unchanged, so
			// scrolling stops requesting more.
			if(result.size() < MyApplication.pageSize){
				activity.loadedAll = true;
			}else{
				activity.loadedAll = false;
				activity.page++;
			}

			activity.newsList.addAll(result);
			activity.adapter.notifyDataSetChanged();
			// Cleared last, after the data is in place. An error leaves loading true, so scrolling
			// alone does not retry; only a direct refresh call does.
			activity.loading = false;
		} else {
			if(error.code.equals(activity.app.serverErrorCode))
				activity.showRetryMessage(error.message);
			else
				activity.showSimpleMessage(error.message);
		}
	}
}
