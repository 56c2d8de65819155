/*
 * Reports a failed change-password call. The progress indicator of an activity-based context is
 * cleared, the VolleyError becomes an ApiError, and the ChangePasswordListener gets it with a null
 * profile. Only one of this listener and ChangePasswordSuccessListener runs for a given request.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ChangePasswordErrorListener implements Response.ErrorListener {
    final Context context;
    final ChangePasswordListener callback;
    ChangePasswordErrorListener(Context context, ChangePasswordListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity)
            ((AbstractFragmentActivity)context).showProgress(false);
        else if (context instanceof AbstractActivity)
            ((AbstractActivity)context).showProgress(false);
        ApiError apiError = new ApiError(context, error);
        if (callback != null) {
            callback.onResult(null, apiError);
        }
    }
}
