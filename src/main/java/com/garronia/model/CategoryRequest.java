/*
 * Volley string request that sends a single 'category' form field and attaches Authorization and
 * Token headers read from the MyApplication singleton whenever Volley asks for headers.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: {"category": id}.
final class CategoryRequest extends com.android.volley.toolbox.StringRequest {
    final String category;

    CategoryRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                    com.android.volley.Response.ErrorListener onFailure, String category) {
        super(method, url, onSuccess, onFailure);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hdr = new HashMap<>();
        hdr.put("Authorization", MyApplication.getInstance().apiKey);
        hdr.put("Token", MyApplication.getInstance().tokenName);
        return hdr;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // The category is put as given, with no trimming or null check.
        body.put("category", category);
        return body;
    }
}
