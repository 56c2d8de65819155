/*
 * Volley string request that submits a coupon code as the single 'code' form field, with the
 * application apiKey as Authorization and the member's session token (or the anonymous token) as Token.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: {"code": <coupon_code>}.
final class CouponCodeRequest extends com.android.volley.toolbox.StringRequest {
    final String code;

    CouponCodeRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                      com.android.volley.Response.ErrorListener onFailure, String code) {
        super(method, url, onSuccess, onFailure);
        this.code = code;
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
        body.put("code", code);
        return body;
    }
}
