/*
 * Logs a generic socket error event under the TAG_DEBUG tag and does not read the event arguments.
 */
package com.garronia.module.chat.fragment;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;

class SocketErrorListener implements Emitter.Listener {

    final ChatFragment f;

    SocketErrorListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        Log.i("TAG_DEBUG", "ERROR OCCURED");

    }
}
