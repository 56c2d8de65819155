/*
 * Builds the Volley string request for one event. It sends API key and token headers and the event
 * id as the single form parameter "event".
 */
package com.garronia.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class EventRequest extends StringRequest {
	final String eventId;
	
	EventRequest(final int method,
			final String url,
			final Listener<String> r,
			final ErrorListener l,
			final String eventId) {
		super(method, url, r, l);
		this.eventId = eventId;
	}
	
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The key and token are read from MyApplication each time headers are built, so they match
        // the values current at send time.
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }
    
    @Override
    protected Map<String, String> getParams() {
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("event", eventId);
    	return params;
    }
}
