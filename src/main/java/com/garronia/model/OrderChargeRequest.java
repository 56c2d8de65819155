/*
 * Volley string request that charges an order with a card token: it posts order_id and token as
 * form fields, with the Authorization and Token headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class OrderChargeRequest extends StringRequest {

    final String orderId;
    final String cardToken;

    OrderChargeRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String orderId, String cardToken) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
        this.cardToken = cardToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ShopRequestHeaders.build();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId == null ? "" : orderId);
        params.put("token", cardToken == null ? "" : cardToken);
        return params;
    }
}
