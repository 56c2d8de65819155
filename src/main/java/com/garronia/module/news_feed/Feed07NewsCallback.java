/*
 * Handles each page of news for NewsFeed07Activity. It appends the items, decides from the reply's
 * size whether more pages exist, notifies the grid and reopens scrolling for further loads.
 */
package com.garronia.module.news_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsListListener;

import java.util.List;

class Feed07NewsCallback implements NewsListListener {
    final NewsFeed07Activity activity;

    Feed07NewsCallback(NewsFeed07Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(List<News> result, ApiError error) {

        if (error == null) {
            activity.hideLoadingLayout();

            // Example with a page size of 20: 20 items move page from 0 to 1 and leave loadedAll
            // false. A following reply of 5 sets loadedAll, page stays 1 and the scroll listener
            // stops fetching.
            if(result.size() < MyApplication.pageSize){
                activity.loadedAll = true;
            }else{
                activity.loadedAll = false;
                activity.page++;
            }

            activity.newsList.addAll(result);
            activity.adapter.notifyDataSetChanged();
            // Cleared only after the list and grid are updated. On error it stays true, so further
            // scrolling sends no new request until refresh is called directly.
            activity.loading = false;
        } else {
            if(error.code.equals(activity.app.serverErrorCode))
                activity.showRetryMessage(error.message);
            else
                activity.showSimpleMessage(error.message);
        }
    }
}
