/*
 * Handles a failed redeem request. It hides the progress indicator on the hosting activity, then
 * reports the network failure to the RedeemListener as an ApiError, with a null profile and zero
 * points reduced.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class RedeemErrorListener implements Response.ErrorListener {
    final Context context;
    final RedeemListener callback;

    RedeemErrorListener(Context context, RedeemListener callback) {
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
        // The ApiError is built from the VolleyError and the Context, even when no callback is
        // set.
        ApiError error = new ApiError(context, volleyError);
        if (callback != null) {
            callback.onResult(null, 0, error);
        }
    }
}
