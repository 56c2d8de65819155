/*
 * Volley error handler for the video feed. It hides the progress indicator, wraps the failure in
 * an ApiError, and reports no items, no further pages and an empty token to the VideoFeedCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class VideoFeedErrorListener implements Response.ErrorListener {

    final VideoFeedCallback callback;
    final Context context;

    VideoFeedErrorListener(Context context, VideoFeedCallback callback) {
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
            // The empty token and false flag match the parse-error path of
            // VideoFeedResponseListener.
            callback.onVideoFeedResult(null, false, "", apiError);
        }
    }
}
