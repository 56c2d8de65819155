/*
 * Receives each page of events for EventFeed05Activity. On success it hides the loading layout,
 * appends the page, updates page and loadedAll, and clears loading so that scrolling can fetch
 * again. On error it picks a retry message or a plain message by error code, and loading stays
 * set.
 */
package com.garronia.module.event;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Event;
import com.garronia.model.EventListListener;

import java.util.List;

class EventFeed05EventsCallback implements EventListListener {

    final EventFeed05Activity activity;

    EventFeed05EventsCallback(EventFeed05Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onEventListResult(List<Event> events, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();

            // With a pageSize of 20, a full page of 20 moves page from 0 to 1 for the next fetch,
            // while 7 items set loadedAll and stop further scroll fetches.
            if (events.size() < MyApplication.pageSize) {
                activity.loadedAll = true;
            } else {
                activity.loadedAll = false;
                activity.page++;
            }

            // The new page is appended to the shared list, and the notify call makes the adapter
            // show it.
            activity.events.addAll(events);
            activity.adapter.notifyDataSetChanged();

            activity.loading = false;
        }
        else if (error.code.equals(activity.app.serverErrorCode))
            activity.showRetryMessage(error.message);
        else
            activity.showSimpleMessage(error.message);

    }
}
