package com.garronia.module.chat.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.garronia.model.ChatMessage;

import java.util.List;

/**
 * Puts the loaded page above the current messages on the UI thread, which the adapter reads the
 * list on, refreshes the list, then scrolls so the previous first message sits at the top.
 */
class ScrollToLoadedRunnable implements Runnable {

    final OlderMessagesListener listener;

    final List<ChatMessage> loaded;

    ScrollToLoadedRunnable(OlderMessagesListener listener, List<ChatMessage> loaded) {

        this.listener = listener;

        this.loaded = loaded;

    }

    @Override
    public void run() {

        // Inserted at index 0, so with 15 loaded the former first message moves to index 15.
        listener.f.messages.addAll(0, loaded);

        listener.f.adapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listener.f.messageList.getLayoutManager();

        // loaded.size() equals the number of prepended rows, which is the old first message's new
        // position.
        linearLayoutManager.scrollToPositionWithOffset(loaded.size(), 0);

    }

}
