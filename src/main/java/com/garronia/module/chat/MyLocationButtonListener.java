package com.garronia.module.chat;

import com.google.android.gms.maps.GoogleMap;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    final LocationSharingActivity activity;
    MyLocationButtonListener(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Each callback repeats the address lookup for the current map position. false keeps the
        // map's own move to the current location.
        activity.requestAddress();
        return false;
    }
}
