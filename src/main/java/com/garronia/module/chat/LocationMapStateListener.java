package com.garronia.module.chat;

import android.app.Activity;

import com.garronia.mapstate.TouchableMapFragment;
import com.garronia.mapstate.TouchableMapStateBase;

class LocationMapStateListener extends TouchableMapStateBase {
    final LocationSharingActivity activity;

    LocationMapStateListener(LocationSharingActivity activity, com.google.android.gms.maps.GoogleMap map, TouchableMapFragment mapFragment, Activity parent) {
        super(map, mapFragment, parent);

        this.activity = activity;
    }

    /**
     * Only onStarted, called once the camera has settled, starts an address lookup; the other
     * states do nothing.
     */
    @Override
    public void onCameraMoveStart() {

    }

    @Override
    public void onStarted() {
        activity.requestAddress();
    }

    @Override
    public void onCameraMoveEnd() {

    }

    @Override
    public void onStopped() {

    }
}
