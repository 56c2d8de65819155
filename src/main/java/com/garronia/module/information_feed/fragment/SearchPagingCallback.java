/*
 * Appends one page of search results to DetailPagingActivity's list and updates its paging state.
 * On error it shows a dialog for the server error code or a retry message otherwise, and changes
 * nothing else.
 */
package com.garronia.module.information_feed.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationListCallback;

import java.util.List;

class SearchPagingCallback implements InformationListCallback {
    final DetailPagingActivity activity;

    SearchPagingCallback(DetailPagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInformationListLoaded(List<Information> informations, ApiError error) {
        if(error != null) {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
            return;
        }

        activity.hideLoadingLayout();

        // A page shorter than MyApplication.pageSize, even an empty one, ends paging. A full page
        // moves currentPage on for the next request.
        if(informations.size() < MyApplication.pageSize) {
            //  Load all data
            activity.loadedAllData = true;
        } else {
            activity.loadedAllData = false;
            activity.currentPage++;
        }

        activity.informations.addAll(informations);
        activity.pagerAdapter.notifyDataSetChanged();
        // Cleared only after the list has grown, so PagingScrollListener's next check compares
        // against the new size.
        activity.loading = false;
    }
}
