/*
 * Request built by fetchPoster. It carries the poster id as the "poster" form field and adds the
 * API key and session token from MyApplication as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class PosterRequest extends StringRequest {
    final String posterId;

    PosterRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String posterId) {
        super(method, url, listener, errorListener);
        this.posterId = posterId;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // fetchPoster uses POST, so Volley form-encodes this map into the body.
        map.put("poster", posterId);

        return map;
    }
}
