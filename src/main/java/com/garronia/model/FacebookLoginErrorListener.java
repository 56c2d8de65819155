/*
 * Handles a failed Facebook login request. It hides the progress indicator on the hosting
 * activity, wraps the VolleyError in an ApiError and passes it to the ApiCallback with a null
 * profile.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class FacebookLoginErrorListener implements Response.ErrorListener {
    final Context context;
    final ApiCallback callback;

    FacebookLoginErrorListener(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // The ApiError uses the Context to build its message from the network failure before the
        // callback is checked.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, error);
        }
    }

}
