/*
 * Volley error handler for the video category list request. It hides the progress indicator, turns
 * the VolleyError into an ApiError using the context, and hands the callback a null list with that
 * error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class VideoCategoryListErrorListener implements Response.ErrorListener {

    final VideoCategoryListCallback callback;
    final Context context;

    VideoCategoryListErrorListener(Context context, VideoCategoryListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError apiError = new ApiError(this.context, error);
        // A null callback is allowed; the failure then shows only as the hidden progress
        // indicator.
        if (callback != null) {
            callback.onVideoCategoryListResult(null, apiError);
        }
    }
}
