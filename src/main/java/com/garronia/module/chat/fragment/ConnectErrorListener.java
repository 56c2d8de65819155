/*
 * On a socket connect error, logs the event and passes setNotConnectedVisible whether the socket
 * is now disconnected. It then asks the fragment to schedule a reconnect.
 */
package com.garronia.module.chat.fragment;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;

class ConnectErrorListener implements Emitter.Listener {

    final ChatFragment f;

    ConnectErrorListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        Log.i("TAG_DEBUG", "CONNECT ERROR OCCURED");

        f.setNotConnectedVisible(!f.socket.connected());

        f.scheduleReconnect();

    }
}
