/*
 * Handles a Volley transport failure for a coupon list request: it turns off the hosting
 * activity's progress indicator, builds an ApiError from the context and the VolleyError, and
 * reports it with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CouponListErrorListener implements ErrorListener {
	final Context context;
	final CouponListListener callback;
	
	CouponListErrorListener(final Context context, final CouponListListener callback) {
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
    	// With no callback the failure is dropped silently, after the progress call.
    	if(callback != null) {
    		callback.onCouponListResult(null, apiError);
    	}
    }
}
