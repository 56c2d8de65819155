/*
 * Removes one message, matched by equals, from the list reached through the listener, then hands
 * the list back to the adapter and redraws it all. A message not in the list leaves it unchanged.
 */
package com.garronia.module.chat.fragment;

import com.garronia.model.ChatMessage;

class RemoveMessageRunnable implements Runnable {
    final MessageRemovedListener fragment;
    final ChatMessage message;

    RemoveMessageRunnable(MessageRemovedListener messageRemovedListener, ChatMessage chatMessage) {
        this.fragment = messageRemovedListener;
        this.message = chatMessage;
    }

    @Override
    public void run() {
        this.fragment.f.messages.remove(message);
        this.fragment.f.adapter.setMessages(this.fragment.f.messages);
        this.fragment.f.adapter.notifyDataSetChanged();
    }
}
