/*
 * Volley string request for one point item. It sends the item id as the "point_item" form field
 * and authenticates with the API key in "Authorization" and the session token in "Token", both
 * taken from MyApplication.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class PointItemDetailRequest extends StringRequest {
    final String pointItemId;

    PointItemDetailRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String pointItemId) {
        super(method, url, listener, errorListener);
        this.pointItemId = pointItemId;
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
        // Volley reads getParams only for methods that carry a body, such as POST, so with GET
        // this field is not sent.
        map.put("point_item", pointItemId);

        return map;
    }
}
