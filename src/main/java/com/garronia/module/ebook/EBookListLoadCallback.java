/*
 * Receives one page of ebooks for EBookFeed01Activity, appends it to the list and updates the
 * paging state that onScroll reads.
 */
package com.garronia.module.ebook;

import com.garronia.application.MyApplication;
import com.garronia.model.EBook;
import com.garronia.model.EBookListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class EBookListLoadCallback implements EBookListCallback {
    final EBookFeed01Activity activity;

    EBookListLoadCallback(EBookFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEBookListResult(List<EBook> models, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();

            // A page shorter than pageSize marks the end. A full page advances page, so the next
            // request fetches the following one.
            if (models.size() < MyApplication.pageSize) {
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }

            activity.ebooks.addAll(models);
            activity.adapter.notifyDataSetChanged();

            activity.loading = false;
        } else {
            // On either error, loading stays true, so more pages come only through refresh.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
