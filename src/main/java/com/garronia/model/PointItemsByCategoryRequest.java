/*
 * Form-encoded Volley string request that sends one "category" field and attaches the app's API
 * key and session token as headers. Its headers and body are read when Volley sends it, and the
 * reply goes to whichever listeners were passed in.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class PointItemsByCategoryRequest extends StringRequest {
    final String category;

    PointItemsByCategoryRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String category) {
        super(method, url, listener, errorListener);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Both header values are read from the MyApplication singleton on every call, so a token
        // changed after construction is still used.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<>();
        map.put("category", category);

        return map;
    }
}
