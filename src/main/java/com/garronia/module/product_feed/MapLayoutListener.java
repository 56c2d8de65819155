/*
 * Waits for the map view's first layout: the camera centre is only meaningful once the map has a
 * size, so the address of the starting point is looked up then, and the listener removes itself.
 */
package com.garronia.module.product_feed;

import android.view.View;
import android.view.ViewTreeObserver;

class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddressGPSLocationActivity activity;
    final View mapView;

    MapLayoutListener(AddressGPSLocationActivity activity, View mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    @Override
    public void onGlobalLayout() {
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.googleMap != null) {
            activity.reverseGeocodeSelected();
        }
    }
}
