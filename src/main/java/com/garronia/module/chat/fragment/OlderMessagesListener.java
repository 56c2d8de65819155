/*
 * Parses a page of older messages from the socket's JSON array, reverses its order and saves it to
 * the database. It then posts ScrollToLoadedRunnable, which places the page above the current
 * list.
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

class OlderMessagesListener implements Emitter.Listener {

    final ChatFragment f;

    OlderMessagesListener(ChatFragment f) {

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

        // The fragment's list is not changed on this thread, because the runnable prepends the
        // page on the UI thread. When the fragment is detached, the page is neither saved nor
        // shown.
        if(f.getActivity() != null){

            ChatMessageDao.saveMessages(f.getActivity(), messages);

            f.getActivity().runOnUiThread(new ScrollToLoadedRunnable(this, messages));

        }

    }

}
