/*
 * Handles the category load for Location02Activity. On success it stores the category, records a
 * screen view when the category has a name, then loads the locations. On failure it only shows the
 * error message, and no locations are loaded.
 */
package com.garronia.module.location;

import com.garronia.model.ApiError;
import com.garronia.model.LocationCategory;
import com.garronia.model.LocationCategoryCallback;

class Location02CategoryCallback implements LocationCategoryCallback {
    final Location02Activity activity;

    Location02CategoryCallback(Location02Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onLocationCategoryLoaded(LocationCategory paramLocationCategory, ApiError paramApiError) {
        if (paramApiError == null) {
            this.activity.category = paramLocationCategory;
            // A null or empty name skips tracking, but loadLocations still runs even when the
            // category itself is null.
            if ((this.activity.category != null) && (this.activity.category.name != null) && (!this.activity.category.name.equals(""))) {
                this.activity.trackScreen("Location Category - " + this.activity.category.name);
            }
            this.activity.loadLocations();
            return;
        }
        this.activity.showSimpleMessage(paramApiError.message);
    }
}
