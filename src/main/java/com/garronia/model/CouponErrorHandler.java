/*
 * Volley error listener paired with CouponResponseHandler: it hides the progress indicator and
 * passes the transport failure, wrapped in an ApiError, to onCouponDetailResult with a null
 * coupon.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CouponErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final CouponReceiveListener callback;

    CouponErrorHandler(Context ctx, CouponReceiveListener cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError transportErr) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        // This path does not touch ModuleResolver.appConfig; only the 3500 code in a parsed
        // envelope resets it.
        ApiError wrapped = new ApiError(context, transportErr);
        if (callback != null) callback.onCouponDetailResult(null, wrapped);
    }
}
