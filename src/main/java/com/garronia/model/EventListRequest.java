/*
 * Builds the Volley string request for one page of events. It sends API key and token headers plus
 * the page number and category as form parameters.
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class EventListRequest extends StringRequest {
	final int page;
	final String category;
	
	EventListRequest(
			final int method,
			final String url,
			final Listener<String> r,
			final ErrorListener l,
			final int page, final String category) {
		super(method, url, r, l);
		this.page = page;
		this.category = category;
	}
	
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Both header values come from the MyApplication singleton at the moment Volley asks for
        // headers, so the latest token is sent.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<String, String>();
    	// The page int is turned into a string, so page 3 with category "k" produces page=3 and
    	// category=k.
    	params.put("page", String.valueOf(page));
    	params.put("category", category);
		return params;
    }
}
