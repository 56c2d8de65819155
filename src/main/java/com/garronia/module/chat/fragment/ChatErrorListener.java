/*
 * Receives the error callback of the chat's Volley requests and takes no action on it.
 */
package com.garronia.module.chat.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChatErrorListener implements Response.ErrorListener {

    final ChatFragment f;

    ChatErrorListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
