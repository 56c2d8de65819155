/*
 * Failure listener paired with PosterResponseListener in fetchPoster. It hides the progress
 * indicator and gives the ItemLoadCallback a null ItemLoader with an ApiError from the
 * VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PosterErrorListener implements Response.ErrorListener {
    final Context context;
    final ItemLoadCallback listener;

    PosterErrorListener(Context context, ItemLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // With no listener set, the error is dropped once progress is hidden.
        ApiError apiError = new ApiError(context, error);
        if (listener != null) listener.onResult(null, apiError);
    }
}
