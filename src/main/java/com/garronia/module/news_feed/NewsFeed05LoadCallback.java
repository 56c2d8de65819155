/*
 * Applies one page of the news list to the activity. A successful page is appended to newsList,
 * and the paging state is either advanced or marked exhausted. The adapter is then notified and
 * loading is cleared, so the scroll listener may ask for more. An error shows a retry prompt or a
 * plain message, depending on the error code.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFeed05LoadCallback implements NewsListListener {

    final NewsFeed05Activity activity;

    NewsFeed05LoadCallback(NewsFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> list, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A short page is the last one. Example with pageSize 20: 20 items advance
            // page, while 12 set exhausted.
            if (list.size() < MyApplication.pageSize) {
                activity.exhausted = true;
            } else {
                activity.exhausted = false;
                activity.page++;
            }

            // The page is appended rather than replacing the list, so earlier pages stay in the
            // grid.
            activity.newsList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.loading = false;
        } else {
            // The server error code gets a retry prompt; every other code gets a plain message.
            if (error.code.equals(activity.app.serverErrorCode))
                activity.showRetryMessage(error.message);
            else
                activity.showSimpleMessage(error.message);
        }
    }
}
