/*
 * Volley error handler for cart requests that can leave the progress indicator visible; it hides
 * the indicator only when dismissProgress is true. It then reports the VolleyError as an ApiError
 * to the CartCallback with null cart data.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CartFlaggedErrorListener implements Response.ErrorListener {

    final CartCallback callback;
    final Context context;
    final boolean dismissProgress;

    CartFlaggedErrorListener(boolean dismissProgress, Context context, CartCallback callback) {
        this.dismissProgress = dismissProgress;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Build it with the same flag as the matching CartResponseListener4, so success and
        // failure treat the indicator the same way.
        if (dismissProgress) {
            if (context instanceof AbstractFragmentActivity) {
                ((AbstractFragmentActivity) context).showProgress(false);
            } else if (context instanceof AbstractActivity) {
                ((AbstractActivity) context).showProgress(false);
            }
        }
        ApiError apiError = new ApiError(this.context, error);
        if (callback != null) {
            callback.onCartLoaded(null, null, null, null, null, null, apiError);
        }
    }
}
