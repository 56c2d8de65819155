/*
 * Runs on the UI thread so that the lazily created Handler binds to the main looper, then posts
 * the fragment's shared reconnect runnable after 1000 ms.
 */
package com.garronia.module.chat.fragment;

import android.os.Handler;

class ScheduleReconnectRunnable implements Runnable {
    final ChatFragment fragment;

    ScheduleReconnectRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        if(this.fragment.handler == null) this.fragment.handler = new Handler();
        this.fragment.handler.postDelayed(this.fragment.reconnectRunnable, 1000);
    }
}
