/*
 * Builds the Volley string request for an e-book category. It adds API key and token headers and
 * sends the category id as the form field "category".
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class EBookCategoryRequest extends StringRequest {
	final String categoryId;
	
	EBookCategoryRequest(final int method,
			final String url,
			final Listener<String> r,
			final ErrorListener l,
			final String categoryId) {
		super(method, url, r, l);
		this.categoryId = categoryId;
	}
	
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // These headers are read fresh from MyApplication on each call, so a token updated after
        // construction is still used.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("category", categoryId);
    	return params;
    }
}
