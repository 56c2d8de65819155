/*
 * Builds the Volley string request for one page of coupons. It sends the API key and token as
 * headers and the page number and category as form parameters.
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class CouponListRequest extends StringRequest {
	final int page;
	final String category;
	
	CouponListRequest(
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
        // Both values are read from the MyApplication singleton each time Volley asks for headers,
        // not when the request is constructed, so a token changed in between is picked up.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ShopRequestHeaders.token());
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<String, String>();
    	// For page 2 and category "c", the form body is page=2&category=c, in whatever order the
    	// HashMap yields.
    	params.put("page", String.valueOf(page));
    	params.put("category", category);
		return params;
    }
}
