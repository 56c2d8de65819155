/*
 * Handles a Volley failure for an e-book category list: it turns off the hosting activity's
 * progress indicator and reports an ApiError made from the VolleyError's message alone, with a
 * null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EBookCategoryListErrorListener implements ErrorListener {
	final Context context;
	final EBookCategoryListCallback callback;
	
	EBookCategoryListErrorListener(Context context, EBookCategoryListCallback callback) {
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
    	// With no callback set, the error is discarded after the progress call.
    	if(callback != null) {
    		callback.onEBookCategoryListResult(null, apiError);
    	}
    }
}
