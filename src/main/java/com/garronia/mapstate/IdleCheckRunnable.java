/*
 * Calls owner.start() only if the current owner.map.getCameraPosition() value equals lastPosition; a null
 * lastPosition, as after stop(), never matches.
 */
package com.garronia.mapstate;

class IdleCheckRunnable implements Runnable {

    // Fields
    final IdleTimerTask task;

    IdleCheckRunnable(IdleTimerTask task) {
        this.task = task;
    }

    // Process
    @Override
    public void run() {
        if (this.task.owner.map.getCameraPosition().equals(this.task.owner.lastPosition)) {

            // Call start on the idle timer task owner
            this.task.owner.start();
        }
    }
}
