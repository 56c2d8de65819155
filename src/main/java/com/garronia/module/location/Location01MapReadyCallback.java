/*
 * Receives the map for Location01Activity and stores it on the activity, then continues with
 * setupMap when a map arrived or with loadData when it is null.
 */
package com.garronia.module.location;

class Location01MapReadyCallback implements com.google.android.gms.maps.r {
    final Location01Activity activity;

    Location01MapReadyCallback(Location01Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void a(com.google.android.gms.maps.c paramMap) {
        this.activity.googleMap = paramMap;
        if (this.activity.googleMap != null) {
            this.activity.setupMap();
        } else {
            this.activity.loadData();
        }
    }
}
