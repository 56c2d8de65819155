/*
 * Stand-in for the Google Places API for Android PlaceAutocomplete (play-services-places, not
 * served here): the intent builder opens the PlaceAutocompleteActivity stand-in (which needs no
 * Play services, so build never throws), and getPlace / getStatus read the place and status that
 * screen returns.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_PLACE = "place";
    static final String EXTRA_STATUS = "status";

    public static Place getPlace(Context context, Intent intent) {
        final String address = intent.getStringExtra(EXTRA_PLACE);
        return address == null ? null : () -> address;
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }
}
