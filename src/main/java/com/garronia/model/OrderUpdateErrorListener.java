/*
 * Handles a transport-level failure of an order-update request. It hides the host screen's
 * progress indicator and reports an ApiError built from the VolleyError through
 * onOrderDetailResult, with order, items and shipping all null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class OrderUpdateErrorListener implements Response.ErrorListener {

    final Context context;
    final OrderCallback2 listener;

    OrderUpdateErrorListener(Context context, OrderCallback2 listener) {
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

        // The ApiError is built from both the Context and the VolleyError. A null listener means
        // only the progress indicator changes.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
    }
}
