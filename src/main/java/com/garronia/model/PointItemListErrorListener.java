/*
 * Handles a point-item list call that failed at the transport level, such as a timeout or an HTTP
 * error status reported by Volley. It hides the progress indicator and passes a null list to the
 * same PointItemsCallback the response listener uses, together with an ApiError built from the
 * VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointItemListErrorListener implements Response.ErrorListener {
    final Context context;
    final PointItemsCallback listener;

    PointItemListErrorListener(Context context, PointItemsCallback listener) {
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

        // No list comes with the error, so callbacks must check the error argument before using
        // the result.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onResult(null, apiError);
    }
}
