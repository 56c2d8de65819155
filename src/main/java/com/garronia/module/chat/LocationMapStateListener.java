package com.garronia.module.chat;

import android.app.Activity;

import com.garronia.mapstate.TouchableMapFragment;
import com.garronia.mapstate.TouchableMapStateBase;

class LocationMapStateListener extends TouchableMapStateBase {
    final LocationSharingActivity activity;

    LocationMapStateListener(LocationSharingActivity activity, com.google.android.gms.maps.c map, TouchableMapFragment mapFragment, Activity parent) {
        super(map, mapFragment, parent);

        this.activity = activity;
    }

    /**
     * Only d() starts an address lookup. c(), e() and f() do nothing.
     */
    @Override
    public void c() {

    }

    @Override
    public void d() {
        activity.requestAddress();
    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }
}
