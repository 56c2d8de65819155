/*
 * Reacts to the result of a location settings check for the GPS address screen. When the settings
 * already fit the request it stops and then starts location updates. When the user can fix them,
 * it opens the system resolution dialog with request code 3910, whose result comes back to the
 * activity.
 */
package com.garronia.module.product_feed;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback
        implements ResultCallback<LocationSettingsResult> {
    final AddressGPSLocationActivity activity;

    LocationSettingsCallback(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();

        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code falls through
        // with no action.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                activity.stopLocationUpdates();
                activity.startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(activity, 3910);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                // A SendIntentException is swallowed, so no dialog appears and updates are not
                // started.
                break;
        }
    }
}
