/*
 * Calls owner.start() only if the current owner.map.a() value equals lastPosition; a null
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
        if (this.task.owner.map.a().equals(this.task.owner.lastPosition)) {

            // Call start on the idle timer task owner
            this.task.owner.start();
        }
    }
}
