/*
 * Adds each fetched page to the NewsFeed02 adapter through addNews and updates page and exhausted.
 * On error it shows a session-expired or a plain message, depending on the error code.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFeed02NewsListCallback implements NewsListListener {

    final NewsFeed02Activity activity;

    NewsFeed02NewsListCallback(final NewsFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> newses, ApiError apiError) {
        if (apiError == null) {
            activity.hideLoadingLayout();

            // If pageSize were 20, 12 items would set exhausted and keep page, while 20 items
            // would advance page. An exact final page is followed by one request that comes back
            // short.
            if (newses.size() < MyApplication.pageSize) {
                activity.exhausted = true;
            } else {
                activity.exhausted = false;
                activity.page++;
            }

            activity.adapter.addNews(newses);
            activity.loading = false;
        } else {
            // page, exhausted and loading stay unchanged on this path.
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(apiError.message);
            } else {
                activity.showSimpleMessage(apiError.message);
            }
        }
    }

}
