/*
 * Receives Volley's failure for a single point-item lookup. It hides the progress indicator when
 * the Context is one of the base activities, then reports a null item and an ApiError made from
 * the VolleyError to the PointItemCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointItemDetailErrorListener implements Response.ErrorListener {
    final Context context;
    final PointItemCallback listener;

    PointItemDetailErrorListener(Context context, PointItemCallback listener) {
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

        // The callback is optional; with a null listener the failure is dropped once progress is
        // hidden.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onResult(null, apiError);
    }
}
