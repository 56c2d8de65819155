/*
 * Fires on the Timer thread after the idle delay and hands the check over to the UI thread.
 */
package com.garronia.mapstate;

import java.util.TimerTask;

class IdleTimerTask extends TimerTask {
    final TouchableMapStateBase owner;

    IdleTimerTask(TouchableMapStateBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new IdleCheckRunnable(this));
    }
}
