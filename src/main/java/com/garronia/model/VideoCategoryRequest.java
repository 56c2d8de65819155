/*
 * String request that posts one category field, authenticated with the application's API key and
 * token key headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class VideoCategoryRequest extends StringRequest {

    final String category;

    VideoCategoryRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String category) {
        super(method, url, listener, errorListener);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on every call, so the header values reflect the MyApplication
        // fields at the moment Volley asks for them, not at construction.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("category", this.category);
        return map;
    }
}
