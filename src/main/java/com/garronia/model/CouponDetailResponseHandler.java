/*
 * Volley success listener that parses one Coupon from the 'data' object and reports through
 * CouponFetchListener.onCouponDetailOutcome. After hiding the host activity's progress indicator
 * it branches on status; unlike CouponResponseHandler it never resets ModuleResolver.appConfig.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponDetailResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final CouponFetchListener callback;

    CouponDetailResponseHandler(Context ctx, CouponFetchListener cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            // optInt returns 0 for a missing or non-numeric status, and that takes the failure
            // branch.
            int state = payload.optInt("status");
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onCouponDetailOutcome(null, err);
                return;
            }
            JSONObject node = payload.optJSONObject("data");
            Coupon parsed = Coupon.fromJson(node);
            if (callback != null) callback.onCouponDetailOutcome(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Invalid JSON yields an ApiError built from the json_parse_error string resource,
            // with a null coupon.
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onCouponDetailOutcome(null, err);
        }
    }
}
