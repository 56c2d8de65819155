/*
 * String request that sends a single uuid form field. Its headers are the shared API key and the
 * token from ModuleResolver.appConfig, and Volley calls both overrides when it builds the request.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class UuidRequest extends StringRequest {

    final String uuid;

    UuidRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String uuid) {
        super(method, url, listener, errorListener);
        this.uuid = uuid;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // There is no fallback to the application token here, so appConfig has to be set before
        // this request is queued or reading sessionToken throws.
        String token = ModuleResolver.appConfig.sessionToken;

        headers.put("Token", token);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        map.put("uuid", this.uuid);
        return map;
    }
}
