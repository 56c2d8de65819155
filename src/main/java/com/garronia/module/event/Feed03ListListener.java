/*
 * Applies one page of event results to EventFeed03Activity: it hides the loading layout, appends
 * the page to activity.events, refreshes the adapter and clears the loading flag.
 */
package com.garronia.module.event;

import com.garronia.application.MyApplication;
import com.garronia.model.Event;
import com.garronia.model.EventListListener;
import com.garronia.model.ApiError;

import java.util.List;

class Feed03ListListener implements EventListListener {
    final EventFeed03Activity activity;

    Feed03ListListener(EventFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventListResult(List<Event> response, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A short page means the end was reached, and a full page moves page on for the next
            // request; with a page size of 20, 20 results advance the page and 7 set loadedAll.
            if (response.size() < MyApplication.pageSize) {
                activity.loadedAll = true;
            } else {
                activity.loadedAll = false;
                // ถ้าว่าข้อมูลมี page เพิ่มให้ ++ ทันที
                activity.page++;
            }

            activity.events.addAll(response);
            activity.adapter.notifyDataSetChanged();

            // Restore
            activity.loading = false;
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
