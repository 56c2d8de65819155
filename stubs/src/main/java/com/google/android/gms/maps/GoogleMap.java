/*
 * Stand-in for the Google Maps Android API GoogleMap (not served here): holds the markers, the
 * camera position and the listeners the app sets; renders nothing. Camera moves are applied at
 * once and reported to the camera listeners on the main looper, as the real map does after a
 * frame. getMarkers / performMarkerClick / performInfoWindowClick are stand-in-only hooks for
 * tests (the real map is tapped on screen).
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), MIN_ZOOM);
    /** The view the map shows in (its size is used to fit bounds); may be null. */
    private View view;

    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
    }

    // Camera

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        setCameraPosition(update.apply(cameraPosition, view != null ? view.getWidth() : 0,
                view != null ? view.getHeight() : 0));
    }

    /** No animation is drawn: the camera lands at once, like moveCamera. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Sets the camera and reports the change, then the idle state, on the main looper. */
    final void setCameraPosition(CameraPosition position) {
        setCameraPosition(position, true);
    }

    /** idle false = a drag is still going on: only the change is reported. */
    final void setCameraPosition(CameraPosition position, final boolean idle) {
        cameraPosition = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(cameraPosition);
                }
                if (idle) {
                    reportIdle();
                }
            }
        });
    }

    final void reportIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    // Markers

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    // Settings and listeners

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Stand-in-only hooks (tests)

    /** The markers on the map, in the order added. */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /**
     * A tap on a marker: the click listener runs; unless it returns true the marker's info window
     * opens (the adapter builds its view). Returns the info-window view built, or null.
     */
    public final View performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return null;
        }
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            return window != null ? window : infoWindowAdapter.getInfoContents(marker);
        }
        return null;
    }

    /** A tap on a marker's open info window. */
    public final void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    // Listener types

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
