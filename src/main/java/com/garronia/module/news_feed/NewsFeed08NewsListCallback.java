/*
 * Appends each fetched page to NewsFeed08Activity.newsList, updates the paging state and refreshes
 * the adapter that reads that list. On error it shows a retry or a plain message, depending on
 * the error code.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFeed08NewsListCallback implements NewsListListener {

    final NewsFeed08Activity activity;

    NewsFeed08NewsListCallback(final NewsFeed08Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> newses, ApiError apiError) {
        if (apiError == null) {
            activity.hideLoadingLayout();

            // A short page marks the end. For example, if MyApplication.pageSize were 20, 12 items
            // set loadedAll and leave page unchanged, while 20 items advance page. A final full
            // page therefore needs one more request, which returns fewer items and ends the feed.
            if (newses.size() < MyApplication.pageSize) {
                activity.loadedAll = true;
            } else {
                activity.loadedAll = false;
                activity.page++;
            }
            activity.newsList.addAll(newses);

            activity.adapter.notifyDataSetChanged();
            activity.loading = false;

        } else {
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(apiError.message);
            } else {
                activity.showSimpleMessage(apiError.message);
            }
        }
    }

}
