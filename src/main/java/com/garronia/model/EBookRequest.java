/*
 * Builds the Volley string request for one e-book. It carries API key and token headers and sends
 * the e-book id as the single form parameter "ebook".
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class EBookRequest extends StringRequest {
	final String ebookId;
	
	EBookRequest(final int method,
			final String url,
			final Listener<String> r,
			final ErrorListener l,
			final String ebookId) {
		super(method, url, r, l);
		this.ebookId = ebookId;
	}
	
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The key and token are fetched from the MyApplication singleton whenever Volley builds
        // the headers, so they reflect the values at send time.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("ebook", ebookId);
    	return params;
    }
}
