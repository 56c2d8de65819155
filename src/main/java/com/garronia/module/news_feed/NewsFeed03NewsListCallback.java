/*
 * Appends each fetched page to NewsFeed03Activity.newsList and tells the adapter, which reads that
 * list directly, to redraw. On error it picks a session-expired or a plain message by error code.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFeed03NewsListCallback implements NewsListListener {

    final NewsFeed03Activity activity;

    NewsFeed03NewsListCallback(final NewsFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> newses, ApiError apiError) {
        if (apiError == null) {
            activity.hideLoadingLayout();

            // A short page ends the feed. For example, if pageSize were 20, 12 items set exhausted
            // and keep page, while 20 items advance page. A last full page is therefore followed
            // by one more request.
            if (newses.size() < MyApplication.pageSize) {
                activity.exhausted = true;
            } else {
                activity.exhausted = false;
                activity.page++;
            }

            activity.newsList.addAll(newses);

            activity.adapter.notifyDataSetChanged();
            activity.loading = false;
        } else {
            // page, exhausted and loading keep their values here.
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(apiError.message);
            } else {
                activity.showSimpleMessage(apiError.message);
            }
        }
    }

}
