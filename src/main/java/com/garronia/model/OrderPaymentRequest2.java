/*
 * Volley string request for a payment step on an order. It sends the order id and a payment
 * parameter as form fields and attaches the app's API key and the configured session token as
 * headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class OrderPaymentRequest2 extends StringRequest {

    final String orderId;
    /**
     * Passed through unchanged as "ib_parameter". A null value is put into the map as null.
     */
    final String paymentParameter;

    OrderPaymentRequest2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                         String orderId, String paymentParameter) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
        this.paymentParameter = paymentParameter;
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
        // A new map is built on every call, so the fields read are those fixed in the constructor.
        Map<String,String> postParam = new HashMap<String, String>();
        postParam.put("order_id", orderId);
        postParam.put("ib_parameter", paymentParameter);
        return postParam;
    }

}
