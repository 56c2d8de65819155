/*
 * Volley string request for creating an order. It posts the order id as a form field and attaches
 * the app's API key and the configured session token as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class OrderCreateRequest extends StringRequest {

    /**
     * Sent as "order_id". Volley asks for params only for body-carrying methods such as POST, so
     * the method given to the constructor decides whether it is sent.
     */
    final String orderId;

    OrderCreateRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String orderId) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // The member's session token when logged in, else the anonymous token name.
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
