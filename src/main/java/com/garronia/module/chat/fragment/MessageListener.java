/*
 * Handles the socket's message event by posting the payload to the UI thread for parsing and
 * display, then emitting read_all_messages straight from the socket thread. While detached,
 * neither step happens.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

// Handles an incoming message and marks all messages as read
class MessageListener implements Emitter.Listener {
    final ChatFragment fragment;

    MessageListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void call(Object... args) {
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new MessageReceivedRunnable(this, args));
            this.fragment.socket.emit("read_all_messages");
        }
    }
}
