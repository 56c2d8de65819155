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
    public void onNewsLoaded(List<News> customerList, ApiError error) {
        if (error == null) {
            activity.hideLoading();
            if (customerList.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage++;
            }

            // New items are appended, so pages already shown keep their positions.
            activity.newses.addAll(customerList);
            activity.pagerAdapter.c();
            activity.loading = false;
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showServerError(error.message);
            } else {
                activity.showError(error.message);
            }
        }
    }
}
