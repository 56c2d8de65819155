/*
 * String request that submits shipping details for an order. The headers carry the API key and a
 * token. The form body carries the shipping address, a message, a fixed android channel and the
 * application's registrationId as device_token.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class ShippingOrderRequest extends StringRequest {

    final Context context;
    final String shippingAddress;
    final String message;

    ShippingOrderRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, String shippingAddress, String message) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.shippingAddress = shippingAddress;
        this.message = message;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // The token falls back to the application's token key only when ModuleResolver.appConfig
        // is null; otherwise appConfig's token is used.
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

        // The application context is cast to MyApplication, so the Context given to the
        // constructor must belong to this app.
        MyApplication application = (MyApplication) context.getApplicationContext();
        map.put("shipping_address", this.shippingAddress);
        map.put("message", this.message);
        map.put("channel", "android");
        map.put("device_token", application.registrationId);
        return map;
    }
}
