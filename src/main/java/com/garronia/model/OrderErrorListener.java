/*
 * Volley error handler for order requests. It hides the progress indicator on either base activity
 * type, converts the VolleyError into an ApiError using the context, and passes it with a null
 * order to the OrderCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class OrderErrorListener implements Response.ErrorListener {

    final OrderCallback callback;
    final Context context;

    OrderErrorListener(Context context, OrderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        ApiError apiError = new ApiError(this.context, error);
        // A null callback is allowed and simply receives nothing.
        if (callback != null) {
            callback.onOrderResult(null, apiError);
        }
    }
}
