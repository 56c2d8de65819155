/*
 * Receives the asynchronously created GoogleMap and stores it on the activity before calling
 * setupMap, which reads that field.
 */
package com.garronia.module.chat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyListener implements OnMapReadyCallback {
    final LocationSharingActivity activity;

    MapReadyListener(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.activity.map = map;
        if(this.activity.map != null) {
            this.activity.setupMap();
        }
    }
}
