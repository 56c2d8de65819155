/*
 * Handles the category load for EventFeed01Activity. On success it stores the category, tracks the
 * screen and only then asks the activity to load events, so the event list request always follows
 * a successful category result. On failure it shows a retry message instead.
 */
package com.garronia.module.event;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryListener;
import com.garronia.model.EventCategory;

class EventFeed01CategoryCallback implements CategoryListener {

    final EventFeed01Activity activity;

    EventFeed01CategoryCallback(EventFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(EventCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // The screen is tracked only for a non-empty name. Events load even when the category is
            // null.
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals("")) {
                activity.trackScreen("Event Category - " + activity.category.name);
            }

            activity.loadEvents();
        } else {
            // On error the stored category is left unchanged and loadEvents is not called.
            activity.showRetryMessage(error.message);
        }
    }

}
