/*
 * Handles the category result for EventFeed03Activity: on success it stores the category, tracks a
 * screen named after it when the name is non-empty, and then starts loadEvents. Any error shows a
 * retry message instead.
 */
package com.garronia.module.event;

import com.garronia.model.EventCategory;
import com.garronia.model.CategoryListener;
import com.garronia.model.ApiError;

class Feed03CategoryListener implements CategoryListener {
    final EventFeed03Activity activity;

    Feed03CategoryListener(EventFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(EventCategory mCategory, ApiError error) {
        if (error == null) {
            activity.category = mCategory;
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals("")) {
                activity.trackScreen("Event Category - " + activity.category.name);
            }

            activity.loadEvents();

        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
