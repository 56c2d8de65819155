/*
 * Handles a Volley failure for its request: it turns off the hosting activity's progress
 * indicator, builds an ApiError from the context and the VolleyError, and reports it through
 * PaymentBanksCallback.onBanksLoaded with a null first argument.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EventCategoryErrorListener implements ErrorListener {
	final Context context;
	final PaymentBanksCallback callback;
	
	EventCategoryErrorListener(final Context context, final PaymentBanksCallback callback) {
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
    	// A null callback only skips the report; the progress call above still happens.
    	if(callback != null) {
    		callback.onBanksLoaded(null, apiError);
    	}
    }
}
