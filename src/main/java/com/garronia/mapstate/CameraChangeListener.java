/*
 * Treats every camera-position callback as movement: the owner leaves its started state at once,
 * and the idle timer is restarted unless a touch is in progress.
 */
package com.garronia.mapstate;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final TouchableMapStateBase owner;

    CameraChangeListener(TouchableMapStateBase mapStateBase) {
        this.owner = mapStateBase;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        this.owner.stop();

        // Restart the idle check unless a touch is in progress
        if (!this.owner.cameraMoving) {
            this.owner.onCameraMoved();
        }
    }
}
