/*
 * String request that posts an array of ids as indexed form fields, with API key and token headers
 * taken from MyApplication.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class IdsRequest extends StringRequest {

    final String[] ids;

    IdsRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String[] ids) {
        super(method, url, listener, errorListener);
        this.ids = ids;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();

        // Each id gets its own key: for example, ids {"7","9"} give ids[0]=7 and ids[1]=9. An
        // empty array sends no fields, and a null array throws here.
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            map.put("ids[" + i + "]", ids[i]);
        }
        return map;
    }
}
