/*
 * Volley string request that sends one 'coupon' form field and attaches Authorization and Token
 * headers from the MyApplication singleton.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: {"coupon": <id>}.
final class CouponIdRequest extends com.android.volley.toolbox.StringRequest {
    final String coupon;

    CouponIdRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                    com.android.volley.Response.ErrorListener onFailure, String coupon) {
        super(method, url, onSuccess, onFailure);
        this.coupon = coupon;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hdr = new HashMap<>();
        hdr.put("Authorization", MyApplication.getInstance().apiKey);
        // The member's session token when logged in, else the anonymous token name.
        hdr.put("Token", ShopRequestHeaders.token());
        return hdr;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // The id is put as given.
        body.put("coupon", coupon);
        return body;
    }
}
