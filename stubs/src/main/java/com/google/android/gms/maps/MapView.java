/*
 * Stand-in for the Google Maps Android API MapView (not served here): a plain FrameLayout that
 * owns a GoogleMap and draws no tiles. A one-finger drag pans the camera (so a map-picked point
 * can be moved); it is made only by the map fragments.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final GoogleMap map;
    private float lastX;
    private float lastY;
    private boolean dragged;

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        map.setView(this);
        setClickable(true);
    }

    /** Hands the map over on the main looper, as the library does. */
    static void deliverMap(final GoogleMap map, final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 256 px show 360 degrees at zoom 0; dragging right moves the target west.
                CameraPosition p = map.getCameraPosition();
                double degreesPerPixel = 360.0 / (256.0 * Math.pow(2.0, p.zoom));
                LatLng target = new LatLng(p.target.latitude + (event.getY() - lastY) * degreesPerPixel,
                        p.target.longitude - (event.getX() - lastX) * degreesPerPixel);
                map.setCameraPosition(new CameraPosition(target, p.zoom, p.tilt, p.bearing), false);
                dragged = true;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    // The camera settles when the finger lifts.
                    dragged = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            map.reportIdle();
                        }
                    });
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
