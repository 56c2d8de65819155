/*
 * Treats every camera-position callback as movement: the owner leaves its started state at once,
 * and the idle timer is restarted unless a touch is in progress.
 */
package com.garronia.mapstate;

import com.google.android.gms.maps.j;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements j {
    final TouchableMapStateBase owner;

    CameraChangeListener(TouchableMapStateBase mapStateBase) {
        this.owner = mapStateBase;
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        this.owner.stop();

        // Restart the idle check unless a touch is in progress
        if (!this.owner.cameraMoving) {
            this.owner.onCameraMoved();
        }
    }
}
