/*
 * A Volley string request that posts a code together with a point_item field. It authenticates
 * with the application API key and the current session token. Both body values are fixed at
 * construction and are read only when Volley asks for the parameters.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class RedeemPointRequest extends StringRequest {
    final String code;
    final String pointItem;

    RedeemPointRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String code, String pointItem) {
        super(method, url, listener, errorListener);
        this.code = code;
        this.pointItem = pointItem;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // This reads appConfig directly, so a session must be loaded before this request is sent.
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        // Both fields are put as given, so a null pointItem is passed through as a null value in
        // the map.
        params.put("point_item", pointItem);
        return params;
    }
}
