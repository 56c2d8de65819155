/*
 * Volley string request for paged queries: it sends page and status as form fields and signs the
 * call with the application's apiKey and the member's session token (the anonymous token when
 * logged out).
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters: page and status.
final class PageStatusRequest extends com.android.volley.toolbox.StringRequest {
    final int page;
    final int status;

    PageStatusRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                      com.android.volley.Response.ErrorListener onFailure, int page, int status) {
        super(method, url, onSuccess, onFailure);
        this.page = page;
        this.status = status;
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
        // Ints are sent as decimal strings, so page 2 and status 1 become "2" and "1".
        body.put("page", String.valueOf(page));
        body.put("status", String.valueOf(status));
        return body;
    }
}
