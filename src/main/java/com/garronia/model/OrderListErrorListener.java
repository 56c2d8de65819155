/*
 * Handles a transport-level failure of an order-list request. It hides the host screen's progress
 * indicator and reports an ApiError built from the VolleyError to the OrderListCallback, with the
 * order list null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class OrderListErrorListener implements Response.ErrorListener {

    final Context context;
    final OrderListCallback listener;

    OrderListErrorListener(Context context, OrderListCallback listener) {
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

        // The error always carries the VolleyError. A null listener means only the progress
        // indicator is hidden.
        ApiError apiError = new ApiError(context, error); // get custom error message
        if(listener!=null){ listener.onOrderListResult(null, apiError); }
    }
}
