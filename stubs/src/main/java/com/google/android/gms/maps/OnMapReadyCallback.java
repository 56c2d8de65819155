/*
 * Stand-in for the Google Maps Android API OnMapReadyCallback (not served here): receives the
 * GoogleMap from getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
