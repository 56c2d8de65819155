/*
 * A Volley string request that posts a single code field. It is authenticated by the application
 * API key and the current session token, sent as headers. The code is captured at construction and
 * read back when Volley builds the body.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class PointRequest extends StringRequest {
    final String code;

    PointRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String code) {
        super(method, url, listener, errorListener);
        this.code = code;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // This dereferences appConfig when the headers are built, so appConfig must already be set
        // before the request is queued.
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        return params;
    }
}
