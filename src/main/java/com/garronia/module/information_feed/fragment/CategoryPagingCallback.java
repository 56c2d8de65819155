/*
 * Handles category pages the same way SearchPagingCallback handles search pages, using early
 * returns. Success appends the page, updates loadedAllData and currentPage, and clears loading.
 * Errors show a dialog for the server error code or a retry message otherwise.
 */
package com.garronia.module.information_feed.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationListCallback;

import java.util.List;

class CategoryPagingCallback implements InformationListCallback {
    final DetailPagingActivity activity;

    CategoryPagingCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInformationListLoaded(List<Information> informations, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A full page advances currentPage by one. A short or empty page sets loadedAllData
            // and leaves currentPage unchanged.
            if(informations.size() < MyApplication.pageSize) {
                //  Load all data
                activity.loadedAllData = true;
            } else {
                activity.loadedAllData = false;
                activity.currentPage++;
            }

            activity.informations.addAll(informations);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.loading = false;
            return;
        }

        // Errors leave loading set and the list unchanged, so refresh requests the same page
        // again.
        if(error.code.equals(activity.app.serverErrorCode)) {
            activity.showErrorDialog(error.message);
            return;
        }

        activity.showRetryMessage(error.message);
    }
}
