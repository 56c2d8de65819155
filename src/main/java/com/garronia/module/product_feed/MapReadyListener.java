package com.garronia.module.product_feed;

class MapReadyListener implements com.google.android.gms.maps.r {
    final AddressGPSLocationActivity activity;

    MapReadyListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.maps.c maps) {
        // The map is stored even when null; setupMap runs only for a non-null one.
        activity.googleMap = maps;

        if (activity.googleMap != null) {
            activity.setupMap();
        }
    }
}
