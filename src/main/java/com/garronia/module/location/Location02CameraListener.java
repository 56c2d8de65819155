/*
 * Camera listener for Location02Activity whose callback ignores every camera position it receives;
 * it only holds the activity reference.
 */
package com.garronia.module.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class Location02CameraListener implements GoogleMap.OnCameraChangeListener {
    final Location02Activity activity;

    Location02CameraListener(Location02Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onCameraChange(CameraPosition paramCameraPosition) {
    }
}
