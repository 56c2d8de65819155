/*
 * Handles a failed profile edit request. It hides the progress indicator on the hosting activity,
 * wraps the VolleyError in an ApiError and passes it to the EditFieldsListener with a null
 * profile.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class EditFieldsErrorListener implements Response.ErrorListener {
    final Context context;
    final EditFieldsListener callback;

    EditFieldsErrorListener(Context context, EditFieldsListener callback) {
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

        // The error is built from the Context and the network failure before the callback null
        // check.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, error);
        }
    }

}
