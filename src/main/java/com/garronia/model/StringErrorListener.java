/*
 * Handles a transport-level failure of a request whose success reply goes to an AuthorizeCallback.
 * It hides the host screen's progress indicator and reports an ApiError built from the
 * VolleyError, with the result string null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class StringErrorListener implements Response.ErrorListener {

    final Context context;
    final AuthorizeCallback listener;

    StringErrorListener(Context context, AuthorizeCallback listener) {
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

        // Only the error reaches the listener. With a null listener the failure is dropped after
        // the progress indicator is hidden.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onStringResult(null, apiError); }
    }
}
