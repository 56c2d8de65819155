/*
 * Waits for the map view's first layout pass in LocationSharingActivity, then removes itself and
 * looks up the address under the map's centre, which is only meaningful once the map has a size.
 */
package com.garronia.module.chat;

import android.view.View;
import android.view.ViewTreeObserver;

class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocationSharingActivity activity;
    final View mapView;

    MapLayoutListener(LocationSharingActivity activity, View mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    @Override
    public void onGlobalLayout() {
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.map != null) {
            activity.requestAddress();
        }
    }
}
