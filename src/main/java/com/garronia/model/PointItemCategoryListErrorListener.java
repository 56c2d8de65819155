/*
 * Handles a network or HTTP failure of a category list call. The progress indicator shown for the
 * request is hidden, then the callback gets a null list and an ApiError built from Volley's error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointItemCategoryListErrorListener implements Response.ErrorListener {
    final Context context;
    final PointItemCategoryListCallback listener;

    PointItemCategoryListErrorListener(Context context, PointItemCategoryListCallback listener) {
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

        // The Context goes to ApiError together with the VolleyError; with a null listener nothing
        // is reported.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onResult(null, apiError);
    }
}
