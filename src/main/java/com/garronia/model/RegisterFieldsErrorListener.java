/*
 * Handles a failed registration request. It hides the progress indicator on the hosting activity,
 * turns the VolleyError into an ApiError and delivers it to the RegisterFieldsListener with a null
 * profile.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class RegisterFieldsErrorListener implements Response.ErrorListener {
    final Context context;
    final RegisterFieldsListener callback;

    RegisterFieldsErrorListener(Context context, RegisterFieldsListener callback) {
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

        // The ApiError is built before the null check, so it is created even when no callback is
        // set.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, error);
        }
    }

}
