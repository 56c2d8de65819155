/*
 * On each event it receives, passes setNotConnectedVisible whether the socket currently reports
 * being disconnected.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

class SocketStatusListener implements Emitter.Listener {

    final ChatFragment f;

    SocketStatusListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        f.setNotConnectedVisible(!f.socket.connected());

    }
}
