/*
 * Builds the logout call as a Volley string request: the headers carry the application API key and
 * the session token from ModuleResolver.appConfig, and the form body carries this device's registration id plus
 * the fixed type "android". The stored Context is used only to reach the application object when
 * Volley asks for parameters.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class LogoutRequest extends StringRequest {
    final Context context;
    LogoutRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }

    @Override
    protected Map<String,String> getParams() {
        Map<String,String> params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();
        String token = application.registrationId;
        // A missing registration id becomes an empty string, so device_token is never put into the
        // map as null.
        if (token == null) {
            token = "";
        }
        params.put("device_token", token);
        params.put("type", "android");
        return params;
    }
}
