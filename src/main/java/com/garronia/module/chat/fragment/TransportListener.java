/*
 * Hooks into each new transport by registering a requestHeaders listener, so the auth, session,
 * user and last-timestamp headers are added to each request it makes.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.engineio.client.Transport;

class TransportListener implements Emitter.Listener {
    final ChatFragment fragment;

    TransportListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void call(Object... args) {
        ((Transport) args[0]).on("requestHeaders", new RequestHeadersListener(this));
    }
}
