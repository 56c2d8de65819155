/*
 * Forwards send button taps to the fragment, which sends the typed text unless it is blank after
 * trimming.
 */
package com.garronia.module.chat.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    SendClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.sendTextMessage();
    }
}
