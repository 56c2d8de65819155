/*
 * Handles a failed order-detail request that Volley reports through its error listener, such as a
 * network failure or an error HTTP status. It hides the host screen's progress indicator, builds
 * an ApiError from the VolleyError and reports it to the OrderCallback2 with the order, items and
 * shipping all null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class OrderDetailErrorListener2 implements Response.ErrorListener {

    final Context context;
    final OrderCallback2 listener;

    OrderDetailErrorListener2(Context context, OrderCallback2 listener) {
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

        // This ApiError takes the Context together with the VolleyError. A null listener means
        // only the progress indicator is hidden.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
    }
}
