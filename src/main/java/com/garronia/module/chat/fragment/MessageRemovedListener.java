/*
 * Handles a socket message-removed event. It finds the first message in the fragment's list whose
 * messageId equals the payload's "id", deletes that id from the database and posts a
 * RemoveMessageRunnable to the UI thread.
 */
package com.garronia.module.chat.fragment;

import org.json.JSONObject;

import com.github.nkzawa.emitter.Emitter;
import com.garronia.model.ChatMessage;
import com.garronia.model.db.ChatMessageDao;

class MessageRemovedListener implements Emitter.Listener {

    final ChatFragment f;

    MessageRemovedListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void call(Object... objects) {

        JSONObject jsonObject = (JSONObject)objects[0];

        ChatMessage message = null;

        for(int i=0; i < f.messages.size(); i++){

            ChatMessage currentMessage = f.messages.get(i);

            if(currentMessage.getMessageId().equals(jsonObject.optString("id"))){

                message = currentMessage;

                break;

            }

        }

        // Nothing is deleted when the fragment is detached or when no listed message matches.
        if(f.getActivity() != null && message != null){

            ChatMessageDao.deleteMessage(f.getActivity(), jsonObject.optString("id"));

            f.getActivity().runOnUiThread(new RemoveMessageRunnable(this, message));

        }

    }
}
