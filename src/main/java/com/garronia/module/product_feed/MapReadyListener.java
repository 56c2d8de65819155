/*
 * Receives the map once it is ready, stores it in the activity's googleMap field, and runs
 * setupMap only when a non-null map was delivered.
 */
package com.garronia.module.product_feed;

class MapReadyListener implements com.google.android.gms.maps.OnMapReadyCallback {
    final AddressGPSLocationActivity activity;

    MapReadyListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap maps) {
        activity.googleMap = maps;

        if (activity.googleMap != null) {
            activity.setupMap();
        }
    }
}
