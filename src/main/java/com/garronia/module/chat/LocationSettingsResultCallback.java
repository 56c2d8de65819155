/*
 * Handles the result of a location-settings check for LocationSharingActivity. If the settings
 * already fit the request, location updates are restarted. If the user can fix them, the system
 * resolution dialog is shown. Every other status code is ignored.
 */
package com.garronia.module.chat;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsResultCallback implements ResultCallback<LocationSettingsResult> {

    final LocationSharingActivity activity;

    LocationSettingsResultCallback(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:

                // Stop comes before start, so updates restart under the settings that just passed.
                activity.stopLocationUpdates();
                activity.startLocationUpdates();

                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // The dialog's outcome comes back to the activity's result handler under
                    // request code 3910.
                    status.startResolutionForResult(activity, 3910);
                } catch (IntentSender.SendIntentException e) {
                    // the settings dialog could not be shown; nothing else to do
                }
                break;
        }
    }
}
