/*
 * Volley error handler for a single video category request. It turns off the progress indicator on
 * either base activity type, converts the VolleyError into an ApiError, and passes it with a null
 * category to the VideoCategoryCallback if one was given.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class VideoCategoryErrorListener implements Response.ErrorListener {

    final VideoCategoryCallback callback;
    final Context context;

    VideoCategoryErrorListener(Context context, VideoCategoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any other kind of Context is left untouched.
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError apiError = new ApiError(this.context, error);
        if (callback != null) {
            callback.onVideoCategoryResult(null, apiError);
        }
    }
}
