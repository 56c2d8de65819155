/*
 * Handles a failed login request. It hides the progress indicator on the hosting activity,
 * converts the VolleyError into an ApiError and passes it to the ApiCallback with a null profile.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class LoginErrorListener implements Response.ErrorListener {
    final Context context;
    final ApiCallback callback;

    LoginErrorListener(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // The error is built regardless of the callback, so a null callback still creates it and
        // then drops it.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, error);
        }
    }

}
