/*
 * Receives the start and end of a touch gesture on the map.
 */
package com.garronia.mapstate;

public interface MapTouchCallback {
    public void onTouchDown();
    public void onTouchUp();
}
