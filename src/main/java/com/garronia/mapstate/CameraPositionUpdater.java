/*
 * Runnable posted to the UI thread by fetchPosition; it stores the result of owner.map.getCameraPosition() in
 * owner.lastPosition.
 */
package com.garronia.mapstate;

class CameraPositionUpdater implements Runnable {

    // Fields
    final TouchableMapStateBase owner;

    CameraPositionUpdater(TouchableMapStateBase mapStateBase) {
        this.owner = mapStateBase;
    }

    // Process
    @Override
    public void run() {
        this.owner.lastPosition = this.owner.map.getCameraPosition();
    }
}
