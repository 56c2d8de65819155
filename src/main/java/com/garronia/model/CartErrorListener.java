/*
 * Handles a failed cart request. It turns off the progress indicator on the owning activity, wraps
 * the VolleyError in an ApiError, and passes only that error to the callback, with all cart
 * arguments null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CartErrorListener implements Response.ErrorListener {
	
	final Context context;
	final CartCallback callback;
	
	CartErrorListener(Context context, CartCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the two activity base classes have their progress hidden; any other kind of Context
		// skips this step.
		if (context instanceof AbstractFragmentActivity) {
			((AbstractFragmentActivity)context).showProgress(false);
		} else if (context instanceof AbstractActivity) {
			((AbstractActivity)context).showProgress(false);
		}
		final ApiError err = new ApiError(context, error);
		if (callback != null) {
			callback.onCartLoaded(null, null, null, null, null, null, err);
		}
	}

}
