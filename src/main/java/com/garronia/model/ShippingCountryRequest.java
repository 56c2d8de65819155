/*
 * A Volley string request that posts the device token and the chosen shipping country. Its Token
 * header prefers the session token whenever appConfig is set and otherwise falls back to the
 * application token, so it can be sent whether or not a session has been loaded.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the chosen shipping country together with the device token.
 */
final class ShippingCountryRequest extends StringRequest {
    final Context context;
    final String shippingCountry;

    ShippingCountryRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                           Context context, String shippingCountry) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.shippingCountry = shippingCountry;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<String, String>();

        // Api key
        params.put("Authorization", MyApplication.getInstance().apiKey);

        // Token key: session token if available, otherwise the application token
        String tokenKey = MyApplication.getInstance().tokenName;
        // This checks only that appConfig exists. If appConfig is present but its sessionToken is
        // null, a null Token header is put.
        if (ModuleResolver.appConfig != null) {
            tokenKey = ModuleResolver.appConfig.sessionToken;
        }
        params.put("Token", tokenKey);
        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();
        // The registration id is put as is, with no empty-string fallback.
        params.put("device_token", application.registrationId);
        params.put("shipping_country", this.shippingCountry);
        return params;
    }
}
