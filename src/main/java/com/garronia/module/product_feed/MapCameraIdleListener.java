package com.garronia.module.product_feed;

class MapCameraIdleListener implements com.google.android.gms.maps.l {
    final AddressGPSLocationActivity activity;

    MapCameraIdleListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Each call to a() starts reverseGeocodeSelected again.
        activity.reverseGeocodeSelected();
    }
}
