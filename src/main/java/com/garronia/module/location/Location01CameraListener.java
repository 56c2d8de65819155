/*
 * Camera listener for Location01Activity whose callback ignores every camera position it receives;
 * it only holds the activity reference.
 */
package com.garronia.module.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class Location01CameraListener implements GoogleMap.OnCameraChangeListener {
    final Location01Activity activity;

    Location01CameraListener(Location01Activity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void onCameraChange(CameraPosition paramCameraPosition) {
    }
}
