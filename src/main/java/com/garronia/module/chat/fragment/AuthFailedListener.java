/*
 * Responds to a socket authentication-failure event by posting the failure dialog to the UI
 * thread, and does nothing once the fragment is detached.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;

class AuthFailedListener implements Emitter.Listener {

    final ChatFragment f;

    AuthFailedListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        if(f.getActivity() == null) return;

        f.getActivity().runOnUiThread(new AuthFailedRunnable(this));

    }
}
