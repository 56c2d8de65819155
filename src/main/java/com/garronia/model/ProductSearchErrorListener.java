/*
 * Failure half of a product search request. It hides the progress indicator on the base activities
 * and sends the ProductListCallback a null list with an ApiError built from the VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ProductSearchErrorListener implements Response.ErrorListener {
    final Context context;
    final ProductListCallback listener;

    ProductSearchErrorListener(Context context, ProductListCallback listener) {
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

        // No partial results are kept, so a failed page always arrives as a null list.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onProductsLoaded(null, apiError);
    }
}
