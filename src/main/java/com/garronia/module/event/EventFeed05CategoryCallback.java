/*
 * Receives the result of EventCategory.load for EventFeed05Activity. On success it replaces the
 * activity's category, tracks the screen when the loaded name is non-empty, and starts the first
 * event fetch. On error it shows a retry message and fetches no events.
 */
package com.garronia.module.event;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryListener;
import com.garronia.model.EventCategory;

class EventFeed05CategoryCallback implements CategoryListener {

    final EventFeed05Activity activity;

    EventFeed05CategoryCallback(EventFeed05Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onCategoryLoaded(EventCategory eventCategory, ApiError error) {
        if (error == null) {
            // The loaded category replaces the one built from layout_param, so later fetches use
            // its id and code.
            activity.category = eventCategory;
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals("")) {
                // Tracking happens here because onResume skipped a category whose name was still
                // blank.
                activity.trackScreen("Event Category - " + activity.category.name);
            }

            activity.loadEvents();
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
