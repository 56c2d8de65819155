/*
 * String request that sends the application's registrationId as device_token, with the API key and
 * a token as headers.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class DeviceTokenRequest2 extends StringRequest {

    final Context context;

    DeviceTokenRequest2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // Starts from the application token key and replaces it with ModuleResolver.appConfig's
        // token whenever appConfig is present.
        String token = MyApplication.getInstance().tokenName;
        if (ModuleResolver.appConfig != null) {
            token = ModuleResolver.appConfig.sessionToken;
        }
        headers.put("Token", token);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        // registrationId is read when Volley builds the body, not when the request is created, and
        // the cast requires a context from this app.
        MyApplication application = (MyApplication) context.getApplicationContext();
        map.put("device_token", application.registrationId);
        return map;
    }
}
