/*
 * Receives one page of point history for PointHistoryActivity. On success it hides the loading
 * view, decides from the page size whether more pages exist, appends the rows to the activity's
 * histories, notifies the adapter and clears loading. Errors are shown as a retry, session-expired
 * or plain message, depending on their code.
 */
package com.garronia.module.point;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.PointHistoryCallback;
import com.garronia.model.UserPointHistory;

import java.util.List;

class PointHistoryLoadListener implements PointHistoryCallback {
    final PointHistoryActivity activity;

    PointHistoryLoadListener(PointHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(List<UserPointHistory> historyList, ApiError error){
        if (error == null) {
            activity.hideLoadingLayout();
            // A short page means there is nothing more to load
            if (historyList.size() < MyApplication.pageSize) {
                // If MyApplication.pageSize were 20, a page of 20 rows would increment page and
                // keep endReached false, while a page of 7 rows would mark the end and leave page
                // unchanged.
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }
            activity.histories.addAll(historyList);
            activity.adapter.notifyDataSetChanged();
            activity.loading = false;
        } else {
            // On an error nothing is appended, and page and loading keep their values.
            if (error.code.equals(activity.app.serverErrorCode)){
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)){
                activity.showSessionExpired(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
