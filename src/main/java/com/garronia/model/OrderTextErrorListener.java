/*
 * Handles a transport-level failure of an order-text request. It hides the host screen's progress
 * indicator and reports an ApiError built from the VolleyError to the HtmlContentCallback, with
 * the html argument null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class OrderTextErrorListener implements Response.ErrorListener {

    final Context context;
    final HtmlContentCallback listener;

    OrderTextErrorListener(Context context, HtmlContentCallback listener) {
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

        // Without a listener only the progress indicator is hidden, and the error is dropped.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onOrderTextResult(null, apiError); }
    }
}
