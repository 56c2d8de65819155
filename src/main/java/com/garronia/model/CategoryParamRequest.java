/*
 * Volley string request carrying one 'category' form field, with Authorization and Token headers
 * taken from the MyApplication singleton; it builds the same headers and body as CategoryRequest.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: {"category": id}.
final class CategoryParamRequest extends com.android.volley.toolbox.StringRequest {
    final String category;

    CategoryParamRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                         com.android.volley.Response.ErrorListener onFailure, String category) {
        super(method, url, onSuccess, onFailure);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on every call, so the header values are the application's apiKey
        // and tokenName at the moment Volley sends the request.
        HashMap<String, String> hdr = new HashMap<>();
        hdr.put("Authorization", MyApplication.getInstance().apiKey);
        hdr.put("Token", MyApplication.getInstance().tokenName);
        return hdr;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        body.put("category", category);
        return body;
    }
}
