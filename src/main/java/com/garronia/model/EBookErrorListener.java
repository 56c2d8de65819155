/*
 * Handles a Volley failure for a single e-book request: it turns off the hosting activity's
 * progress indicator and reports an ApiError built only from the VolleyError's message text,
 * without the context, to the EBookCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EBookErrorListener implements ErrorListener {
	final Context context;
	final EBookCallback callback;
	
	EBookErrorListener(final Context context, final EBookCallback callback) {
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
    	// Without a callback the error goes nowhere; the progress call has already run.
    	if(callback != null) {
    		callback.onEBookResult(null, apiError);
    	}
    }
}
