/*
 * Volley string request that sends no form fields and only adds the app's API key and the session
 * token (or the anonymous token when logged out) as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class SessionAuthorizedRequest extends StringRequest {
    SessionAuthorizedRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // The member's session token when logged in, else the anonymous token name.
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }
}
