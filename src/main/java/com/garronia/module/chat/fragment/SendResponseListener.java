/*
 * Handles the string reply to a request. A nonzero status deletes the local message through the
 * fragment, while a zero status or an unparseable reply leaves it in place.
 */
package com.garronia.module.chat.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.garronia.model.ChatMessage;

class SendResponseListener implements Response.Listener<String> {

    final ChatFragment f;

    final ChatMessage message;

    SendResponseListener(ChatFragment f, ChatMessage message) {

        this.f = f;

        this.message = message;

    }

    @Override
    public void onResponse(String s) {

        try {

            JSONObject object = new JSONObject(s);

            // optInt returns 0 for a missing or non-numeric status, so such replies keep the
            // message.
            if(object.optInt("status") != 0){

                f.deleteMessage(message);

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }
}
