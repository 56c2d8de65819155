/*
 * Runs on the UI thread and turns the first event argument, which must be a JSONObject, into a
 * ChatMessage through parseMessage. It then appends the message to the chat list and saves it to
 * the store.
 */
package com.garronia.module.chat.fragment;

import com.garronia.model.ChatMessage;
import com.garronia.model.db.ChatMessageDao;

import org.json.JSONObject;

class MessageReceivedRunnable implements Runnable {
    final MessageListener outer;
    final Object[] args;

    MessageReceivedRunnable(MessageListener messageListener, Object[] objects) {
        this.outer = messageListener;
        this.args = objects;
    }

    @Override
    public void run() {
        JSONObject data = (JSONObject) args[0];
        ChatMessage message = outer.fragment.parseMessage(data);
        outer.fragment.addMessage(message);
        ChatMessageDao.saveMessage(outer.fragment.getActivity(), message);
    }
}
