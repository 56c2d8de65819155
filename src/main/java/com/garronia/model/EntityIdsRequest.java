/*
 * Builds a Volley string request that sends an array of ids as indexed form fields, along with the
 * API key and token headers taken from MyApplication.
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class EntityIdsRequest extends StringRequest {
	final String[] ids;
	
	EntityIdsRequest(final int method,
			final String url,
			final Listener<String> r,
			final ErrorListener l,
			final String[] ids) {
		super(method, url, r, l);
		this.ids = ids;
	}
	
    @Override
    public Map<String, String> getHeaders() {
        // The header values are looked up each time Volley requests headers, not stored when the
        // request is built.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<>();
    	// ids must be non-null, and an empty array produces no parameters. For {"7","9"} the
    	// fields are ids[0]=7 and ids[1]=9.
    	final int totalIds = ids.length;
    	for(int i = 0; i < totalIds; i++) {
    		params.put("ids[" + i + "]", ids[i]);
    	}
    	return params;
    }
}
