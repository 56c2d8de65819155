/*
 * Turns the socket's history payload, a JSON array in objects[0], into messages in reverse array
 * order and appends them to the fragment's list. It saves them to the database and posts a reload
 * from there. It always ends by emitting read_all_messages, even when the fragment is detached.
 */
package com.garronia.module.chat.fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.nkzawa.emitter.Emitter;
import com.garronia.model.ChatMessage;
import com.garronia.model.db.ChatMessageDao;

class HistoryLoadedListener implements Emitter.Listener {

    final ChatFragment f;

    HistoryLoadedListener(ChatFragment f) {

        this.f = f;

    }

    @Override

    public void call(Object... objects) {

        JSONArray jsonArray = (JSONArray)objects[0];

        List<ChatMessage> messages = new ArrayList<>();

        for(int i=0; i < jsonArray.length(); i++){

            JSONObject jsonObject = jsonArray.optJSONObject(i);

            ChatMessage message = f.parseMessage(jsonObject);

            messages.add(message);

        }

        Collections.reverse(messages);

        f.messages.addAll(messages);

        // The reload also runs for an empty history while the list is still empty. For example,
        // zero messages on a fresh screen still shows what the database already holds.
        if(f.getActivity() != null && (messages.size() > 0 || f.messages.size() == 0)){

            ChatMessageDao.saveMessages(f.getActivity(), messages);

            f.getActivity().runOnUiThread(new ReloadMessagesRunnable(this));

        }

        f.socket.emit("read_all_messages");

    }
}
