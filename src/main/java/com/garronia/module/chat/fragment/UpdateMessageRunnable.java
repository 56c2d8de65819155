/*
 * Applies a server message update on the UI thread. It parses the payload and drops it when it has
 * no msgId. It then replaces each listed message that matches, in memory, in the database and in
 * its adapter row. An update that matches no listed message is not added to the list.
 */
package com.garronia.module.chat.fragment;

import org.json.JSONObject;

import com.garronia.model.ChatMessage;
import com.garronia.model.db.ChatMessageDao;

class UpdateMessageRunnable implements Runnable {

    final Object[] args;

    final NewMessageListener listener;

    UpdateMessageRunnable(NewMessageListener listener, Object[] args) {

        this.listener = listener;

        this.args = args;

    }

    @Override
    public void run() {

        JSONObject jsonObject = (JSONObject) args[0];

        ChatMessage message = listener.f.parseMessage(jsonObject);

        if(message.getMsgId() == null || message.getMsgId().isEmpty()) return;

        for(int i=0; i < listener.f.messages.size(); i++){

            ChatMessage currentMessage = listener.f.messages.get(i);

            // For example, a listed message with no msgId and messageId "42" takes an update whose
            // msgId is "42".
            boolean processed = false;

            // A message without a local id is matched by its own id
            if((currentMessage.getMsgId() == null || currentMessage.getMsgId().isEmpty()) && currentMessage.getMessageId().equals(message.getMsgId())) processed = true;

            else if(currentMessage.getMsgId() != null && currentMessage.getMsgId().equals(message.getMsgId())) processed = true;

            // The loop does not stop at the first match, so every matching row gets the update.
            if(processed){

                listener.f.messages.set(i, message);

                ChatMessageDao.updateMessage(listener.f.getActivity(), message.getMsgId(), message);

                listener.f.adapter.notifyItemChanged(i);

            }

        }

    }

}
