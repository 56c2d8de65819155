/*
 * Volley error handler for cart requests. It always hides the progress indicator on the hosting
 * activity, then reports the VolleyError as an ApiError to the CartCallback, leaving all six cart
 * result arguments null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CartErrorListener2 implements Response.ErrorListener {

    final CartCallback callback;
    final Context context;

    CartErrorListener2(Context context, CartCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError apiError = new ApiError(this.context, error);
        if (callback != null) {
            // Cart, items, shipping methods, countries, promo code and point setting are all null
            // on failure.
            callback.onCartLoaded(null, null, null, null, null, null, apiError);
        }
    }
}
