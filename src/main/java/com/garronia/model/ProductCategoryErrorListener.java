/*
 * Failure half of a single product category call: reports an ApiError built from the VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ProductCategoryErrorListener implements Response.ErrorListener {
    final Context context;
    final CategoryCallback3 listener;

    ProductCategoryErrorListener(Context context, CategoryCallback3 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ContentRequest.showProgress(context, false);
        if (listener != null) listener.onCategoryLoaded(null, new ApiError(context, error));
    }
}
