/*
 * Takes each page of events for EventFeed02Activity, appends it to the list the adapter displays
 * and updates the paging state (page, loadedAll, loading) that the activity and the item click
 * listener read.
 */
package com.garronia.module.event;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Event;
import com.garronia.model.EventListListener;

import java.util.List;

class EventFeed02ListCallback implements EventListListener {

    final EventFeed02Activity activity;

    EventFeed02ListCallback(EventFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventListResult(List<Event> events, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // A short page marks the end. With pageSize 20, a page of 20 advances page and leaves
            // more to fetch; a page of 7 sets loadedAll and leaves page as it is. A full last page
            // costs one more request, which may return none.
            if (events.size() < MyApplication.pageSize) {
                activity.loadedAll = true;
            } else {
                activity.loadedAll = false;
                activity.page++;
            }

            // New items go after the existing ones in the list the adapter reads, so a redraw must
            // follow.
            activity.events.addAll(events);
            activity.adapter.notifyDataSetChanged();
            // loading is cleared only on success; an error leaves it as it was and does not hide
            // the loading layout.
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
