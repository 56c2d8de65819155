/*
 * Reports a failed product page call to a CartCallback after hiding the progress indicator,
 * turning the VolleyError into an ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ProductPageErrorListener implements Response.ErrorListener {
    final Context context;
    final CartCallback listener;

    ProductPageErrorListener(Context context, CartCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if(context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        ApiError apiError = new ApiError(context, error);
        // CartCallback takes six result values before the error; all six are null here because no
        // reply body was parsed.
        if(listener != null) listener.onCartLoaded(null, null, null, null, null, null, apiError);
    }
}
