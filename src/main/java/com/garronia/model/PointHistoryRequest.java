/*
 * Requests one page of point history. The page number is sent as a decimal form field, so page 3
 * becomes "page=3", with the API key and session token as headers. The value is fixed at
 * construction, so each page needs its own request object.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class PointHistoryRequest extends StringRequest {
    final int page;
    PointHistoryRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, int page) {
        super(method, url, listener, errorListener);
        this.page = page;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }

    @Override
    protected Map<String,String> getParams(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        return params;
    }
}
