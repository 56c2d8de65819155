/*
 * Waits for the map view's first layout pass in Location02Activity, then removes itself. Until
 * then the map has no size, so camera moves to fit the markers are only safe once this has run;
 * if the locations arrived first, the camera is fitted to them here.
 */
package com.garronia.module.location;

import android.view.View;
import android.view.ViewTreeObserver;

class Location02LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Location02Activity activity;
    final View mapView;

    Location02LayoutListener(Location02Activity activity, View mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    @Override
    public void onGlobalLayout() {
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.fitCameraToMarkers();
    }
}
