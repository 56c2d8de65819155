package com.garronia.module.chat;

import com.google.android.gms.maps.l;

class MyLocationButtonListener implements l {
    final LocationSharingActivity activity;
    MyLocationButtonListener(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Each callback repeats the address lookup for the current map position.
        activity.requestAddress();
    }
}
