/*
 * Sends one page of a product search. The page number and search text go as form fields, and the
 * API key and session token from MyApplication go as headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class ProductSearchRequest extends StringRequest {
    final int page;
    final String search;

    ProductSearchRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page, String search) {
        super(method, url, listener, errorListener);
        this.page = page;
        this.search = search;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<>();
        // The int page is sent as its decimal text, so page 3 becomes "3"; the caller decides
        // which number the first page has.
        map.put("page", String.valueOf(page));
        // The search text is passed through unchanged, and Volley URL-encodes it along with the
        // page.
        map.put("search", search);

        return map;
    }
}
