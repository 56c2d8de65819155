/*
 * A POST of form fields to a shop endpoint (products, categories, cart). The headers carry the API
 * key and the logged-in member's session token, or the anonymous token name when nobody is logged
 * in, so the server can keep a cart per device and per member.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class ShopFormRequest extends StringRequest {

    final Map<String, String> params;

    ShopFormRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                    Map<String, String> params) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        setShouldCache(false);
    }

    /**
     * The Token header of every shop call: the session token of the logged-in member, else the
     * application's token name.
     */
    static String token() {
        if (ModuleResolver.appConfig != null && ModuleResolver.appConfig.sessionToken != null) {
            return ModuleResolver.appConfig.sessionToken;
        }
        return MyApplication.getInstance().tokenName;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", token());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // Volley cannot encode a null value, so a missing value goes as an empty field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return body;
    }
}
