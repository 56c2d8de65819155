/*
 * Appends each fetched page to NewsFeed04Activity.newsList, updates page and exhausted, and
 * notifies the adapter. On error it shows a session-expired message for the server error code and
 * a plain message otherwise.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFeed04NewsListCallback implements NewsListListener {

    final NewsFeed04Activity activity;

    NewsFeed04NewsListCallback(final NewsFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> newses, ApiError apiError) {
        if (apiError == null) {
            activity.hideLoadingLayout();

            // A page shorter than pageSize ends the feed without advancing page. For example, with
            // 20, 12 items set exhausted. A full page advances page, so an exact final page costs
            // one more request.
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
            // page, exhausted and loading are left untouched on this path.
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(apiError.message);
            } else {
                activity.showSimpleMessage(apiError.message);
            }
        }
    }

}
