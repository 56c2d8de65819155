/*
 * Volley success listener that decodes a list of Coupon from the envelope's 'data' array and hands
 * it to CouponListListener2.onCouponListOutcome. The host activity's progress indicator is hidden
 * before parsing, and failures arrive as a null list plus an ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Success path: parse 'data' array, forward.
final class CouponListResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final CouponListListener2 callback;

    CouponListResponseHandler(Context ctx, CouponListListener2 cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            int state = payload.optInt("status");
            // Status 0, or a missing status, is the server's failure signal; unlike the coupon
            // detail handlers, no config reset happens on this path.
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onCouponListOutcome(null, err);
                return;
            }
            JSONArray entries = payload.optJSONArray("data");
            // Coupon.parseList receives null when 'data' is absent or not an array.
            List<Coupon> parsed = Coupon.fromJsonArray(entries);
            if (callback != null) callback.onCouponListOutcome(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onCouponListOutcome(null, err);
        }
    }
}
