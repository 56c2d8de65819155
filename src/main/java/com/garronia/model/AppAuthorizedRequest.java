/*
 * Volley string request that adds the app's API key and a token to the headers, without form
 * parameters. The Token is the member's session token, or MyApplication's tokenName when logged out.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class AppAuthorizedRequest extends StringRequest {
    AppAuthorizedRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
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
