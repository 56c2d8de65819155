package com.garronia.module.chat.fragment;

import android.support.v7.widget.LinearLayoutManager;

import org.json.JSONArray;

/**
 * Refreshes the list, then scrolls so the previous first message sits at the top.
 */
class ScrollToLoadedRunnable implements Runnable {

    final OlderMessagesListener listener;

    final JSONArray array;

    ScrollToLoadedRunnable(OlderMessagesListener listener, JSONArray array) {

        this.listener = listener;

        this.array = array;

    }

    @Override
    public void run() {

        listener.f.adapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listener.f.messageList.getLayoutManager();

        // array.length() equals the number of prepended rows, which is the old first message's new
        // position.
        linearLayoutManager.scrollToPositionWithOffset(array.length(), 0);

    }

}
