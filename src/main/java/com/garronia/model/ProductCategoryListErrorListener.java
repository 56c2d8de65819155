/*
 * Failure half of a product category list call: reports an ApiError built from the VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ProductCategoryListErrorListener implements Response.ErrorListener {
    final Context context;
    final ProductCategoryListCallback listener;

    ProductCategoryListErrorListener(Context context, ProductCategoryListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ContentRequest.showProgress(context, false);
        if (listener != null) listener.onCategoriesLoaded(null, new ApiError(context, error));
    }
}
