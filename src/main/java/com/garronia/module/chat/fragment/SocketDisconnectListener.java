/*
 * On socket disconnect, passes setNotConnectedVisible whether the socket reports being
 * disconnected. It then asks the fragment to schedule a reconnect.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

class SocketDisconnectListener implements Emitter.Listener {

    final ChatFragment f;

    SocketDisconnectListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        f.setNotConnectedVisible(!f.socket.connected());

        f.scheduleReconnect();

    }
}
