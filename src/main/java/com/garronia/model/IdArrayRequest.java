/*
 * Sends a list of ids as indexed form fields, with the app's Authorization and Token headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class IdArrayRequest extends StringRequest {
    final String[] ids;

    IdArrayRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String[] ids) {
        super(method, url, listener, errorListener);
        this.ids = ids;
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
        // Each id gets its own key; for example, {"12","40"} gives ids[0]=12 and ids[1]=40. The
        // index in the key keeps the order even though HashMap does not, and an empty array sends
        // no fields.
        for(int i = 0, max = ids.length; i < max; ++i)
            map.put("ids[" + i + "]", ids[i]);

        return map;
    }
}
