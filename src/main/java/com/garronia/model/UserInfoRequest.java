/*
 * Fetches the current user's information as a plain request with no form parameters. Its only
 * additions are the Authorization header from the application API key and the Token header from
 * the ModuleResolver.appConfig session token.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class UserInfoRequest extends StringRequest {
    UserInfoRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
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
