/*
 * Receives a page of events for DetailPagingActivity. On success it appends the page and advances
 * paging; on error it routes the message to the server-error or general-error display.
 */
package com.garronia.module.event.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Event;
import com.garronia.model.EventListListener;

import java.util.List;

class DetailLoadCallback implements EventListListener {
    final DetailPagingActivity activity;

    DetailLoadCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventListResult(List<Event> result, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A page shorter than MyApplication.pageSize is taken as the last one. For example,
            // with pageSize 20, a result of 7 sets loadedAllData and currentPage stays unchanged.
            if (result.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage += 1;
            }

            activity.events.addAll(result);
            activity.pagerAdapter.notifyDataSetChanged();
            // Only this success branch clears loading. On error it stays as it was, and
            // EventPageChangeListener checks it before loading again.
            activity.loading = false;
        } else if (error.code.equals(activity.app.serverErrorCode)) {
            activity.showRetryMessage(error.message);
        } else {
            activity.showSimpleMessage(error.message);
        }

    }
}
