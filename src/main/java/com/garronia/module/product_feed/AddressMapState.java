/*
 * Map-state hooks for the GPS address screen: when the touchable map state reports onStarted, the
 * activity reverse-geocodes the selected point, while the camera-move and stop hooks do nothing.
 */
package com.garronia.module.product_feed;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;

import com.garronia.mapstate.TouchableMapFragment;
import com.garronia.mapstate.TouchableMapStateBase;

class AddressMapState extends TouchableMapStateBase {
    final AddressGPSLocationActivity activity;

    AddressMapState(AddressGPSLocationActivity activity, GoogleMap googleMap, TouchableMapFragment mapFrag, Activity parentActivity) {
        super(googleMap, mapFrag, parentActivity);
        this.activity = activity;
    }

    @Override
    public void onCameraMoveStart() {
    }

    @Override
    public void onStarted() {
        this.activity.reverseGeocodeSelected();
    }

    @Override
    public void onCameraMoveEnd() {
    }

    @Override
    public void onStopped() {
    }
}
