/*
 * Handles the category fetched by Location01Activity's updateFlagVisibility. On success it
 * replaces the activity's category, tracks the category screen when the category has a name, and
 * continues with loadLocations. On error it only shows the message, and no locations are loaded.
 */
package com.garronia.module.location;

import com.garronia.model.ApiError;
import com.garronia.model.LocationCategory;
import com.garronia.model.LocationCategoryCallback;

class Location01CategoryCallback implements LocationCategoryCallback {
    private final Location01Activity activity;

    Location01CategoryCallback(Location01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationCategoryLoaded(LocationCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals("")) {
                activity.trackScreen("Location Category - " + activity.category.name);
            }
            // This call must come after the assignment, because loadLocations reads the new
            // category's code.
            activity.loadLocations();
        } else {
            activity.showSimpleMessage(error.message);
        }
    }
}
