/*
 * Connects the fragment's socket if it exists and is not connected yet; it runs one second after
 * each scheduleReconnect.
 */
package com.garronia.module.chat.fragment;

import android.util.Log;

class ReconnectRunnable implements Runnable {
    final ChatFragment fragment;

    ReconnectRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        Log.i("TAG_DEBUG", "RECONNECT SOCKET");
        if(this.fragment.socket != null && !this.fragment.socket.connected()) this.fragment.socket.connect();
    }
}
