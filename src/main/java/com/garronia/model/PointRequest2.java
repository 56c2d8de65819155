/*
 * String request that submits a point amount for this device. The headers carry the API key and a
 * token; the form body carries the application's registrationId as device_token and the point
 * value as text.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class PointRequest2 extends StringRequest {

    final Context context;
    final int point;

    PointRequest2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, int point) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.point = point;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // The application token key is the default; when ModuleResolver.appConfig exists, its
        // token overrides it, even if that token is null.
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

        // The application context is cast to MyApplication, so the Context passed in must belong
        // to this app.
        MyApplication application = (MyApplication) context.getApplicationContext();
        map.put("device_token", application.registrationId);
        // The int is sent as decimal text; for example, 150 becomes "150".
        map.put("point", String.valueOf(this.point));
        return map;
    }
}
