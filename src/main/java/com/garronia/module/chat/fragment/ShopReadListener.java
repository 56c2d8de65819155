/*
 * On the shop-read socket event, updates the store first on the socket thread, then has the UI
 * thread set the in-memory read flags and redraw. Nothing happens while detached.
 */
package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;
import com.garronia.model.db.ChatMessageDao;

// Marks all messages as read when the shop has read them
class ShopReadListener implements Emitter.Listener {
    final ChatFragment fragment;

    ShopReadListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void call(Object... args) {
        if(this.fragment.getActivity() != null) {
            ChatMessageDao.markAllRead(this.fragment.getActivity());
            this.fragment.getActivity().runOnUiThread(new ShopReadRunnable(this));
        }
    }
}
