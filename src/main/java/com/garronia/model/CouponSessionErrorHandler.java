/*
 * Volley error listener for CouponUseListener: it hides the host activity's progress indicator and
 * reports the transport failure as an ApiError with a null coupon.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class CouponSessionErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final CouponUseListener callback;

    CouponSessionErrorHandler(Context ctx, CouponUseListener cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError transportErr) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        // No config reset happens here; only server error envelopes reach that logic in
        // CouponSessionResponseHandler.
        ApiError wrapped = new ApiError(context, transportErr);
        if (callback != null) callback.onCouponOutcome(null, wrapped);
    }
}
