/*
 * Handles a transport-level failure of a playlist-page request. It hides the host screen's
 * progress indicator and reports an ApiError built from the VolleyError, with a null playlist
 * list, hasNextPage false and an empty token.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PlaylistPageErrorListener implements Response.ErrorListener {

    final Context context;
    final PlaylistPageCallback listener;

    PlaylistPageErrorListener(Context context, PlaylistPageCallback listener) {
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

        ApiError apiError = new ApiError(context, error); // get custom error message
        // The false and "" match what the response listener sends on a parse failure, so callers
        // see one error shape.
        if(listener!=null){ listener.onPlaylistPageResult(null, false, "", apiError); }
    }
}
