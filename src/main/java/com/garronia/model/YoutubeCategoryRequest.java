/*
 * String request that posts one category field, with the API key and token key from MyApplication
 * as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class YoutubeCategoryRequest extends StringRequest {

    final String category;

    YoutubeCategoryRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String category) {
        super(method, url, listener, errorListener);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are rebuilt on each call, so they pick up the current MyApplication values
        // when Volley sends the request.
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
