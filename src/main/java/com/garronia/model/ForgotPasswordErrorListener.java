/*
 * Handles a failed forgot-password request. It hides the progress indicator on the hosting
 * activity and passes the network failure, wrapped in an ApiError, to the callback's onError;
 * because the error is never null here, callers can tell this apart from success.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ForgotPasswordErrorListener implements Response.ErrorListener {
    final Context context;
    final ForgotPasswordApiCallback callback;

    ForgotPasswordErrorListener(Context context, ForgotPasswordApiCallback callback) {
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

        // The ApiError is created from the Context and the VolleyError before the callback is
        // checked.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onError(error);
        }
    }

}
