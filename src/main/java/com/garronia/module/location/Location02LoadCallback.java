/*
 * Handles the result of a location list load for Location02Activity. On success it fills the
 * activity's map. On failure it shows a dialog for the app's server error code and a retry message
 * for any other error.
 */
package com.garronia.module.location;

import com.garronia.model.ApiError;
import com.garronia.model.Location;
import com.garronia.model.LocationListCallback;

import java.util.List;

class Location02LoadCallback implements LocationListCallback {
    final Location02Activity activity;

    Location02LoadCallback(Location02Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onLocationListLoaded(List<Location> paramList, ApiError paramApiError) {
        if (paramApiError == null) {
            this.activity.hideLoadingLayout();
            // Locations are stored before addMarkers runs, so anything it reads from the
            // activity's locations field is already the new list.
            this.activity.locations = paramList;
            this.activity.addMarkers();
        } else if (paramApiError.code.equals(this.activity.app.serverErrorCode)) {
            this.activity.showErrorDialog(paramApiError.message);
        } else {
            this.activity.showRetryMessage(paramApiError.message);
        }
    }
}
