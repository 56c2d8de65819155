/*
 * Receives one page of category results for the second feed layout, appends the items to the
 * adapter and updates the paging flags that onScroll reads.
 */
package com.garronia.module.information_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Information;
import com.garronia.model.InformationListCallback;

import java.util.List;

class Feed2ListCallback implements InformationListCallback {
    final InformationFeed02Activity activity;

    Feed2ListCallback(InformationFeed02Activity informationFeed02Activity) {
        this.activity = informationFeed02Activity;
    }

    @Override
    public void onInformationListLoaded(List<Information> informations, ApiError error) {
        if (error == null) {
            this.activity.hideLoadingLayout();

            // A short page marks the end. If pageSize were 20, a reply of 12 sets loadedAll and
            // leaves currentPage unchanged, while a reply of 20 advances currentPage for the next
            // request.
            if (informations.size() < MyApplication.pageSize) {
                this.activity.loadedAll = true;
            } else {
                this.activity.loadedAll = false;
                this.activity.currentPage++;
            }

            this.activity.adapter.addInformations(informations);

            // loading is cleared only on success, so after an error scrolling cannot trigger a
            // load; only refresh retries.
            this.activity.loading = false;
        } else if (error.code.equals(this.activity.app.serverErrorCode)) {
            this.activity.showRetryMessage(error.message);
        } else {
            this.activity.showSimpleMessage(error.message);
        }
    }
}
