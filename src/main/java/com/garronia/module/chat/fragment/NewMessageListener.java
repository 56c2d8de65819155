/*
 * Passes each incoming socket message to UpdateMessageRunnable on the UI thread, and drops it if
 * the fragment is detached.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

class NewMessageListener implements Emitter.Listener {

    final ChatFragment f;

    NewMessageListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        if(f.getActivity() == null) return;

        f.getActivity().runOnUiThread(new UpdateMessageRunnable(this, objects));

    }
}
