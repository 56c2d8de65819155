/*
 * Volley error listener for CouponFetchListener: it turns off the progress indicator of either
 * activity type and reports the transport failure as an ApiError with a null coupon.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CouponDetailErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final CouponFetchListener callback;

    CouponDetailErrorHandler(Context ctx, CouponFetchListener cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError transportErr) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        // The ApiError wraps the VolleyError together with the context; a null callback drops it.
        ApiError wrapped = new ApiError(context, transportErr);
        if (callback != null) callback.onCouponDetailOutcome(null, wrapped);
    }
}
