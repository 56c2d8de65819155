/*
 * Volley string request that sends a single order id as a form parameter and attaches the app's
 * API key and the configured session token as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class OrderDetailRequest extends StringRequest {

    /**
     * Sent as "order_id" by getParams. Volley reads params only for methods that carry a body,
     * such as POST, so the method passed in decides whether the id is sent.
     */
    final String orderId;

    OrderDetailRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String orderId) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Both header values are read each time Volley asks for the headers, not when the request
        // is built, so they reflect the current configuration at send time.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }

    @Override
    protected Map<String,String> getParams() {
        Map<String,String> postParam = new HashMap<String, String>();
        postParam.put("order_id", orderId);
        return postParam;
    }

}
