/*
 * Volley string request that sends both a coupon code and a coupon id as form fields, signed with
 * the application's apiKey and the member's session token (or the anonymous token) as Token.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: {"code": <coupon_code>, "coupon": <id>}.
final class CouponCodeApplyRequest extends com.android.volley.toolbox.StringRequest {
    final String code;
    final String coupon;

    CouponCodeApplyRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                           com.android.volley.Response.ErrorListener onFailure, String code, String coupon) {
        super(method, url, onSuccess, onFailure);
        this.code = code;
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
        // Both keys are put on every call; their values are passed through without checks.
        body.put("code", code);
        body.put("coupon", coupon);
        return body;
    }
}
