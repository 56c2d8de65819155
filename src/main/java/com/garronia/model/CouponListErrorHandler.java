/*
 * Volley error listener matching CouponListResponseHandler: it hides the progress indicator and
 * passes the VolleyError, wrapped as an ApiError, to onCouponListOutcome with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CouponListErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final CouponListListener2 callback;

    CouponListErrorHandler(Context ctx, CouponListListener2 cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError transportErr) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        ApiError wrapped = new ApiError(context, transportErr);
        // With a null callback the failure is silent apart from the hidden progress indicator.
        if (callback != null) callback.onCouponListOutcome(null, wrapped);
    }
}
