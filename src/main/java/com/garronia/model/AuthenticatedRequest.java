/*
 * Volley string request whose method and URL come from the caller; its header values come from
 * MyApplication.getInstance() each time Volley builds them.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Request without body parameters; only the Authorization and Token headers are set.
final class AuthenticatedRequest extends com.android.volley.toolbox.StringRequest {
    AuthenticatedRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                         com.android.volley.Response.ErrorListener onFailure) {
        super(method, url, onSuccess, onFailure);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hdr = new HashMap<>();
        hdr.put("Authorization", MyApplication.getInstance().apiKey);
        // The member's session token when logged in, else the anonymous token name.
        hdr.put("Token", ShopRequestHeaders.token());
        return hdr;
    }
}
