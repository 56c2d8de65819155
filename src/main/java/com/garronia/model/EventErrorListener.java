/*
 * Handles a Volley failure for a single event: it turns off the hosting activity's progress
 * indicator and passes the EventCallback an ApiError made only from the VolleyError's message
 * text, with a null Event.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EventErrorListener implements ErrorListener {
	final Context context;
	final EventCallback callback;
	
	EventErrorListener(final Context context, final EventCallback callback) {
		this.context = context;
		this.callback = callback;
	}
    
    @Override
    public void onErrorResponse(VolleyError error) {
    	if(context instanceof AbstractFragmentActivity) {
			((AbstractFragmentActivity)context).showProgress(false);
		} else if(context instanceof AbstractActivity) {
			((AbstractActivity)context).showProgress(false);
		}
    	
		final ApiError apiError = new ApiError(context, error);
    	// A null callback leaves the error unreported; the progress call has already run.
    	if(callback != null) {
    		callback.onEventResult(null, apiError);
    	}
    }
}
