/*
 * Handles a Volley transport failure for an event list: it turns off the hosting activity's
 * progress indicator, builds an ApiError from the context and the VolleyError, and reports it with
 * a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EventListErrorListener implements ErrorListener {
	final Context context;
	final EventListListener callback;
	
	EventListErrorListener(final Context context, final EventListListener callback) {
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
    	// If there is no listener, the failure is dropped after the progress call.
    	if(callback != null) {
    		callback.onEventListResult(null, apiError);
    	}
    }
}
