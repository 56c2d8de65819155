/*
 * Volley error handler for a point-item request. It hides the progress indicator on the hosting
 * screen, wraps the transport failure in an ApiError and reports it to the caller's
 * PointItemCallback2 with a null item.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointItemErrorListener implements Response.ErrorListener {

    final PointItemCallback2 callback;
    final Context context;

    PointItemErrorListener(Context context, PointItemCallback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the two base activity types have showProgress; any other Context, such as an
        // application context, skips this step.
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError apiError = new ApiError(this.context, error);
        if (callback != null) {
            callback.onPointItemResult(null, apiError);
        }
    }
}
