/*
 * On each event it receives, passes setNotConnectedVisible true when the socket is disconnected
 * and false when it is connected.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

class SocketStateListener implements Emitter.Listener {

    final ChatFragment f;

    SocketStateListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        f.setNotConnectedVisible(!f.socket.connected());

    }
}
