/*
 * Receives one page of news for DetailPagingActivity and updates the activity's shared paging
 * state. On success it appends the page to the activity's list, refreshes the pager and clears the
 * loading flag. On error it shows a retry message or a plain message, depending on whether the
 * code matches the server error code.
 */
package com.garronia.module.news_feed.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class NewsFetchCallback implements NewsListListener {

    final DetailPagingActivity activity;


    NewsFetchCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(List<News> customerList, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A page shorter than pageSize marks the end. For example, with a pageSize of 20, a
            // 12-item page sets loadedAllData and keeps currentPage, while a full 20-item page
            // advances currentPage for the next fetch.
            if (customerList.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage++;
            }

            activity.newses.addAll(customerList);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.loading = false;
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
