/*
 * Removes the given message object from the fragment's list, gives the list back to the adapter
 * and redraws all rows.
 */
package com.garronia.module.chat.fragment;

import com.garronia.model.ChatMessage;

class RemoveMessageRunnable2 implements Runnable {

    final ChatFragment f;

    final ChatMessage message;

    RemoveMessageRunnable2(ChatFragment f, ChatMessage message) {

        this.f = f;

        this.message = message;

    }

    @Override
    public void run() {

        f.messages.remove(message);

        f.adapter.setMessages(f.messages);

        f.adapter.notifyDataSetChanged();

    }

}
