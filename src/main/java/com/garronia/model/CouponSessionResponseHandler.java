/*
 * Volley success listener that parses a Coupon from the envelope and reports it through
 * CouponUseListener.onCouponOutcome. It follows the same sequence as CouponResponseHandler: hide
 * progress, read status, then deliver data or an ApiError, resetting the shared
 * ModuleResolver.appConfig on one server error code.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.util.ModuleResolver;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

// Parses the 'data' object into a Coupon. On status 0 with error code 3500 the
// cached config is cleared and reloaded before the ApiError is delivered.
final class CouponSessionResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final CouponUseListener callback;

    CouponSessionResponseHandler(Context ctx, CouponUseListener cb) {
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
            if (state == 0) {
                // The ApiError is built from the full envelope before the code is inspected, so
                // the same error reaches the callback on both branches.
                ApiError err = new ApiError(context, payload);
                JSONObject info = payload.optJSONObject("error");
                // optInt yields 0 when 'code' is absent, and 0 does not trigger the reload.
                int code = info != null ? info.optInt("code") : 0;
                if (code == 3500) {                          // clear and reload the cached config
                    ModuleResolver.appConfig = null;
                    // Requires the application class to be MyApplication; its shopId names the
                    // shop whose config is reloaded.
                    MyApplication app = (MyApplication) context.getApplicationContext();
                    int sid = app.shopId;
                    ConfigLoader.load(context, sid);
                }
                if (callback != null) callback.onCouponOutcome(null, err);
                return;
            }
            // A missing or non-object 'data' becomes null and is passed to Coupon.fromJson as is.
            JSONObject node = payload.optJSONObject("data");
            Coupon parsed = Coupon.fromJson(node);
            if (callback != null) callback.onCouponOutcome(parsed, null);
        } catch (JSONException decode) {
            decode.printStackTrace();
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onCouponOutcome(null, err);
        }
    }
}
