/*
 * Volley string request that adds the app's API key and a token to the headers, without form
 * parameters. Unlike the requests whose Token comes from ModuleResolver.appConfig, this one sends
 * MyApplication's tokenKey.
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
        // Read from the application singleton at send time.
        headers.put("Token", MyApplication.getInstance().tokenKey);
        return headers;
    }
}
