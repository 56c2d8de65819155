/*
 * Turns a touch down into beginCameraMove plus stop, and a touch up into endCameraMove followed by
 * a fresh idle check through onCameraMoved.
 */
package com.garronia.mapstate;

class MapTouchListener implements MapTouchCallback {
    final TouchableMapStateBase owner;

    MapTouchListener(TouchableMapStateBase owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchDown() {
        this.owner.beginCameraMove();
        this.owner.stop();
    }

    @Override
    public void onTouchUp() {
        this.owner.endCameraMove();
        this.owner.onCameraMoved();
    }
}
