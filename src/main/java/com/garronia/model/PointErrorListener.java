/*
 * Handles a failed point request. It turns the progress indicator off on the hosting activity,
 * wraps the network failure in an ApiError and passes it to the PointListener with a null result
 * and a zero count.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointErrorListener implements Response.ErrorListener {
    final Context context;
    final PointListener callback;

    PointErrorListener(Context context, PointListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only these two activity types have their progress turned off; any other Context goes
        // straight to building the error.
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, 0, error);
        }
    }
}
