/*
 * Sends a "category" form field with the app's API key and token headers. Parsing of the reply is
 * left to the listeners given at construction.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class PointItemCategoryListRequest extends StringRequest {
    final String category;

    PointItemCategoryListRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String category) {
        super(method, url, listener, errorListener);
        this.category = category;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<>();
        // The category string is put in unchanged; Volley URL-encodes the map when it builds the
        // body.
        map.put("category", category);

        return map;
    }
}
