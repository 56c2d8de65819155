/*
 * Handles the result of one ebook page request for DetailPagingActivity by updating its paging
 * state, list and adapter, or by showing an error.
 */
package com.garronia.module.ebook.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.EBook;
import com.garronia.model.EBookListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class EBookLoadCallback implements EBookListCallback {
    final DetailPagingActivity activity;

    EBookLoadCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEBookListResult(List<EBook> list, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();

            // A page shorter than MyApplication.pageSize is taken as the last one. With pageSize
            // 20, 7 results set loadedAllData, while 20 results move page on by one for the next
            // request.
            if (list.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage += 1;
            }
            activity.ebooks.addAll(list);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.loading = false;
        } else {
            // The server error code gets a plain error dialog. Any other error gets the retry
            // message.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
