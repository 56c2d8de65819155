package com.garronia.module.product_feed;

import android.app.Activity;

import com.garronia.mapstate.TouchableMapFragment;
import com.garronia.mapstate.TouchableMapStateBase;

/**
 * Touch-state hooks for the address map. Only onMapSettled acts, by re-running reverse geocoding.
 * Touch, release and unsettle are ignored.
 */
class AddressMapState extends TouchableMapStateBase {
    final AddressGPSLocationActivity activity;

    AddressMapState(AddressGPSLocationActivity activity, com.google.android.gms.maps.c googleMap, TouchableMapFragment mapFrag, Activity parentActivity) {
        super(googleMap, mapFrag, parentActivity);
        this.activity = activity;
    }

    @Override
    public void onMapTouched() {
    }

    @Override
    public void onMapSettled() {
        this.activity.reverseGeocodeSelected();
    }

    @Override
    public void onMapReleased() {
    }

    @Override
    public void onMapUnsettled() {
    }
}
