/*
 * Handles a transport-level failure of a video-id request. It hides the host screen's progress
 * indicator and passes an ApiError built from the VolleyError to the VideoIdCallback, with the
 * video id null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class VideoIdErrorListener implements Response.ErrorListener {

    final Context context;
    final VideoIdCallback listener;

    VideoIdErrorListener(Context context, VideoIdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        // A failed request gives a null id, while a reply with no results gives an empty string,
        // so callers can tell the two apart.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onVideoIdResult(null, apiError); }
    }
}
