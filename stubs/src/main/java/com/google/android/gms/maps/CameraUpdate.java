/*
 * Stand-in for the Google Maps Android API CameraUpdate (not served here): a camera move made by
 * CameraUpdateFactory, worked out against the map's current position and view size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /** New target, or null to keep the current one. */
    final LatLng target;
    /** New zoom, or NaN to keep the current one. */
    final float zoom;
    /** Box to fit, or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The position after this update, for a map of width x height pixels (0 when not laid out). */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            // Fit the box: 256 px show 360 degrees at zoom 0 (no Mercator stretch).
            int w = Math.max(1, (width > 0 ? width : 256) - 2 * padding);
            int h = Math.max(1, (height > 0 ? height : 256) - 2 * padding);
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double z = GoogleMap.MAX_ZOOM;
            if (lngSpan > 0) z = Math.min(z, log2(w * 360.0 / (256.0 * lngSpan)));
            if (latSpan > 0) z = Math.min(z, log2(h * 180.0 / (256.0 * latSpan)));
            float fitZoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, z));
            return new CameraPosition(bounds.getCenter(), fitZoom, current.tilt, current.bearing);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom
                : Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }
}
