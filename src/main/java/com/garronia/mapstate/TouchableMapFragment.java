/*
 * Wraps the map view built by the superclass in a TouchInterceptLayout, so that touch down and up
 * on the map reach a MapTouchCallback while getView() still returns the inner map view.
 */
package com.garronia.mapstate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class TouchableMapFragment extends SupportMapFragment {

    // Fields
    private View mapView;
    private TouchInterceptLayout touchLayout;

    // Methods
    public void setTouchListener(MapTouchCallback listener) {
        // Requires onCreateView to have run first; before that touchLayout is null.
        touchLayout.setTouchListener(listener);
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Create the map view and the touch intercept layout
        this.mapView = super.onCreateView(inflater, container, savedInstanceState);
        this.touchLayout = new TouchInterceptLayout(getActivity());

        // Add the map view to the touch layout
        this.touchLayout.addView(this.mapView);
        return touchLayout;
    }
}
