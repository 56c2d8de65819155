/*
 * Replaces the fragment's list with the 20 most recent messages from the database, gives it to the
 * adapter, redraws all rows and scrolls to the bottom.
 */
package com.garronia.module.chat.fragment;

import com.garronia.model.db.ChatMessageDao;

class ReloadMessagesRunnable implements Runnable {

    final HistoryLoadedListener listener;

    ReloadMessagesRunnable(HistoryLoadedListener listener) {

        this.listener = listener;

    }

    @Override
    public void run() {

        listener.f.messages = ChatMessageDao.getRecentMessages(listener.f.getActivity(), 20);

        listener.f.adapter.setMessages(listener.f.messages);

        listener.f.adapter.notifyDataSetChanged();

        listener.f.scrollToBottom();

    }

}
