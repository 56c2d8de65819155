/*
 * Applies one page of fetched notifications to Notification01Activity. On success it hides the
 * loading layout, appends the items, updates page and reachedEnd, and clears loading. On error it
 * shows a retry message with the error text.
 */
package com.garronia.module.notification;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Notification;
import com.garronia.model.NotificationListCallback;

import java.util.List;

class NotificationLoadCallback implements NotificationListCallback {

    final Notification01Activity activity;

    NotificationLoadCallback(Notification01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotificationsLoaded(List<Notification> customerList, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A page shorter than pageSize ends paging. For example, with a page size of 20, 7
            // items set reachedEnd, while 20 items advance page for the next fetch.
            if (customerList.size() < MyApplication.pageSize) {
                activity.reachedEnd = true;
            } else {
                activity.reachedEnd = false;
                activity.page++;
            }

            activity.adapter.addItems(customerList);
            activity.loading = false;
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
