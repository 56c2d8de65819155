/*
 * Volley string request that posts an array of ids as indexed form fields, with Authorization and
 * Token headers from the MyApplication singleton.
 */
package com.garronia.model;

import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

// Body parameters flattened as {"ids[<i>]": id_i}.
final class CategoryIdsRequest extends com.android.volley.toolbox.StringRequest {
    final String[] ids;

    CategoryIdsRequest(int method, String url, com.android.volley.Response.Listener<String> onSuccess,
                       com.android.volley.Response.ErrorListener onFailure, String[] ids) {
        super(method, url, onSuccess, onFailure);
        this.ids = ids;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hdr = new HashMap<>();
        hdr.put("Authorization", MyApplication.getInstance().apiKey);
        hdr.put("Token", MyApplication.getInstance().tokenName);
        return hdr;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // Example: ids {"7","9"} yield ids[0]=7 and ids[1]=9; an empty array sends no body fields,
        // and the array must not be null.
        for (int i = 0; i < ids.length; i++) {
            body.put("ids[" + i + "]", ids[i]);
        }
        return body;
    }
}
