/*
 * Volley error handler for the YouTube video list request. It hides the progress indicator on
 * either base activity type, converts the VolleyError into an ApiError, and reports it to the
 * YoutubeVideoListCallback when one is set.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class YoutubeVideoListErrorListener implements Response.ErrorListener {

    final YoutubeVideoListCallback callback;
    final Context context;

    YoutubeVideoListErrorListener(Context context, YoutubeVideoListCallback callback) {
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
        if (callback != null) {
            // The videos argument is null here, not an empty list.
            callback.onYoutubeVideoListResult(null, apiError);
        }
    }
}
