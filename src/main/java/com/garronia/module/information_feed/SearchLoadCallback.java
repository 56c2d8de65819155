/*
 * Applies one page of search results to InformationSearchActivity. On error it shows a dialog for
 * the server error code or a retry message otherwise, and leaves results and paging state as they
 * were. On success it appends the page, updates the paging state and refreshes the list.
 */
package com.garronia.module.information_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationListCallback;

import java.util.List;

class SearchLoadCallback implements InformationListCallback {
    final InformationSearchActivity activity;

    SearchLoadCallback(InformationSearchActivity activity) {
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
        // A page shorter than MyApplication.pageSize, including an empty one, is the last page. A
        // full page advances currentPage so the next request asks for the following page.
        if(informations.size() < MyApplication.pageSize) {
            //  Load all data
            activity.loadedAll = true;
        } else {
            activity.loadedAll = false;
            activity.currentPage++;
        }
        activity.results.addAll(informations);
        activity.resultAdapter.notifyDataSetChanged();
        // Cleared last, after results and paging state are updated, so the next request sees the
        // new page number.
        activity.loading = false;
    }
}
