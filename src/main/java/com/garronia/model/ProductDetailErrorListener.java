/*
 * Failure half of a product detail call: hides the progress indicator and reports an ApiError
 * built from the VolleyError to the ProductLoadListener.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ProductDetailErrorListener implements Response.ErrorListener {
    final Context context;
    final ProductLoadListener listener;

    ProductDetailErrorListener(Context context, ProductLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ContentRequest.showProgress(context, false);
        if (listener != null) listener.onProductLoaded(null, new ApiError(context, error));
    }
}
