/*
 * Sends a password-reset request for one email address, which is the only form parameter. Unlike
 * the session-bound requests in this package, the Token header is filled from the application's
 * tokenName rather than from the session token in ModuleResolver.appConfig.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class ForgotPasswordRequest extends StringRequest {
    final String email;
    ForgotPasswordRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String email) {
        super(method, url, listener, errorListener);
        this.email = email;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String,String> getParams() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("email", email);
        return params;
    }
}
