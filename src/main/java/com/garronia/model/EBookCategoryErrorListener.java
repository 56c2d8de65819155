/*
 * Handles a Volley failure for a single e-book category: it turns off the hosting activity's
 * progress indicator, wraps the context and the VolleyError into an ApiError, and reports it with
 * a null category.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EBookCategoryErrorListener implements ErrorListener {
	final Context context;
	final EBookCategoryCallback callback;
	
	EBookCategoryErrorListener(final Context context, final EBookCategoryCallback callback) {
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
    	// The progress call runs even when there is no callback to receive the error.
    	if(callback != null) {
    		callback.onEBookCategoryResult(null, apiError);
    	}
    }
}
