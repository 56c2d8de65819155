/*
 * Tracks whether the map camera is moving or has settled, and reports each transition through four
 * abstract callbacks. Touches and camera-change callbacks drive beginCameraMove, endCameraMove and
 * onCameraMoved. onCameraMoved stores the position and restarts a 500 ms Timer whose check calls
 * start() if the position has not changed. start and stop fire onStarted and onStopped only when
 * the started flag actually changes.
 */
package com.garronia.mapstate;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Timer;

abstract public class TouchableMapStateBase {

    // Fields
    GoogleMap map;
    private Timer idleTimer;
    CameraPosition lastPosition;
    Activity activity;
    boolean cameraMoving = false;
    private boolean started = false;

    // Constructor
    public TouchableMapStateBase(GoogleMap map, TouchableMapFragment fragment, Activity activity) {
        // The fragment's onCreateView must already have run, since setTouchListener uses its touch
        // layout.
        this.map = map;
        this.activity = activity;
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        fragment.setTouchListener(new MapTouchListener(this));
    }

    // Process
    private void fetchPosition() {
        // Posted to the UI thread, so lastPosition is set asynchronously.
        activity.runOnUiThread(new CameraPositionUpdater(this));
    }

    final void onCameraMoved() {

        // Get the current position
        this.fetchPosition();

        // Start the timer task to detect idle
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.purge();
        }

        // Each call replaces the pending timer: moves at 0 ms and 300 ms leave a single check, at
        // 800 ms.
        idleTimer = new Timer();
        idleTimer.schedule(new IdleTimerTask(this), 500L);
    }

    final synchronized void endCameraMove() {
        if (cameraMoving) {
            cameraMoving = false;
            onCameraMoveEnd();
        }
    }

    final void beginCameraMove() {
        if (!cameraMoving) {

            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }

            cameraMoving = true;
            onCameraMoveStart();
        }
    }

    public void stop() {
        if (started) {
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }
            started = false;
            lastPosition = null;
            onStopped();
        }
    }

    public void start() {
        if (!started) {
            started = true;
            onStarted();
        }
    }

    // Callback
    public abstract void onCameraMoveStart();
    public abstract void onCameraMoveEnd();
    public abstract void onStopped();
    public abstract void onStarted();

}
