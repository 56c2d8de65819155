/*
 * Hooks the map's camera-idle event to AddressGPSLocationActivity, so each pause in camera
 * movement triggers the activity's reverse-geocode step.
 */
package com.garronia.module.product_feed;

class MapCameraIdleListener implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {
    final AddressGPSLocationActivity activity;

    MapCameraIdleListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraIdle() {
        // Each idle camera starts reverseGeocodeSelected again.
        activity.reverseGeocodeSelected();
    }
}
