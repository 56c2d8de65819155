/*
 * Fetches the address list with no form parameters. The request only adds two headers: the
 * application API key as Authorization and the session token of ModuleResolver.appConfig as Token.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class UserAddressRequest extends StringRequest {
    UserAddressRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }
}
