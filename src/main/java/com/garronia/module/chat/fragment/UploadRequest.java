/*
 * Builds a Volley string request that sends the API key and session token as headers and the
 * image's file name as the "filename" form field.
 */
package com.garronia.module.chat.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.model.ChatMessage;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

class UploadRequest extends StringRequest {

    final ChatFragment f;

    final ChatMessage message;

    UploadRequest(ChatFragment f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ChatMessage message) {

        super(method, url, listener, errorListener);

        this.f = f;

        this.message = message;

    }

    @Override
    public Map<String, String> getHeaders(){

        // Returning this new map replaces Volley's default empty headers with just these two
        // headers.
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", MyApplication.getInstance().apiKey);

        headers.put("Token", ModuleResolver.appConfig.sessionToken);

        return headers;

    }

    @Override
    protected Map<String, String> getParams(){

        Map<String, String> params = new HashMap<>();

        // The name is the text after the last slash, so /a/b/img.jpg gives img.jpg. A path with no
        // slash is sent whole, because lastIndexOf returns -1.
        params.put("filename", this.message.getLargeImagePath().substring(this.message.getLargeImagePath().lastIndexOf('/') + 1));

        return params;

    }

}
