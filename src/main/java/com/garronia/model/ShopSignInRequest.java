/*
 * A Volley POST for the preview build's manager calls (sign in, Facebook sign in, preview code).
 * Nobody is logged in to a shop yet, so it sends the API key and the application's token name.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class ShopSignInRequest extends StringRequest {
    final Map<String, String> params;

    ShopSignInRequest(String url, ShopSignInListener listener, Map<String, String> params) {
        super(Method.POST, url, listener, listener);
        this.params = params;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // Volley cannot encode a null value, so a missing value goes as an empty field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return body;
    }
}
