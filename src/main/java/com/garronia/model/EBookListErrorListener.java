/*
 * Handles a Volley transport failure for an e-book list request: it turns off the hosting
 * activity's progress indicator, wraps the context and the VolleyError into an ApiError, and
 * passes it on with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EBookListErrorListener implements ErrorListener {
	final Context context;
	final EBookListCallback callback;
	
	EBookListErrorListener(Context context, EBookListCallback callback) {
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
    	// A null callback means the failure is ignored after the progress call.
    	if(callback != null) {
    		callback.onEBookListResult(null, apiError);
    	}
    }
}
