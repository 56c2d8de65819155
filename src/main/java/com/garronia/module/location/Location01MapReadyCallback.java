/*
 * Receives the map for Location01Activity and stores it on the activity, then continues with
 * setupMap when a map arrived or with loadData when it is null.
 */
package com.garronia.module.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class Location01MapReadyCallback implements OnMapReadyCallback {
    final Location01Activity activity;

    Location01MapReadyCallback(Location01Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onMapReady(GoogleMap paramMap) {
        this.activity.googleMap = paramMap;
        if (this.activity.googleMap != null) {
            this.activity.setupMap();
        } else {
            this.activity.loadData();
        }
    }
}
