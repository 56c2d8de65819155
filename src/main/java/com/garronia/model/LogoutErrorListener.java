/*
 * Handles a failed logout request. It hides the progress indicator on the hosting activity and
 * passes the network failure, wrapped in an ApiError, to the LogoutListener's onError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class LogoutErrorListener implements Response.ErrorListener {
    final Context context;
    final LogoutListener callback;

    LogoutErrorListener(Context context, LogoutListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        // Unlike the other error listeners, this reports through onError only, with no result
        // argument.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
