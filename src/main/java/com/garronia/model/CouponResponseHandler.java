/*
 * Volley success listener for a coupon detail request that reports through
 * CouponReceiveListener.onCouponDetailResult. It hides the host activity's progress indicator,
 * then branches on the envelope's status; the failure branch may also reset the shared
 * ModuleResolver.appConfig, whose token the Token header of other requests reads.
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

// Success path: pull 'data', parse via Coupon.fromJson, forward. Status==0 path:
// build ApiError then peek at the error envelope's code. On code 3500 the
// cached config is cleared and reloaded for the application's shop before the
// ApiError is delivered to the callback.
final class CouponResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final CouponReceiveListener callback;

    CouponResponseHandler(Context ctx, CouponReceiveListener cb) {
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
                // The ApiError is built before the code check, so it is delivered whether or not
                // the config reload happens.
                ApiError err = new ApiError(context, payload);
                JSONObject info = payload.optJSONObject("error");
                int code = info != null ? info.optInt("code") : 0;
                if (code == 3500) {                          // clear and reload the cached config
                    // Order matters here: appConfig is dropped first, then load is asked for
                    // a fresh one for the same shop.
                    ModuleResolver.appConfig = null;
                    // The cast requires the application context to be MyApplication, whose shopId
                    // selects the config to reload.
                    MyApplication app = (MyApplication) context.getApplicationContext();
                    int sid = app.shopId;
                    ConfigLoader.load(context, sid);
                }
                // The callback runs after load returns, with a null coupon.
                if (callback != null) callback.onCouponDetailResult(null, err);
                return;
            }
            JSONObject doc = payload.optJSONObject("data");
            Coupon parsed = Coupon.fromJson(doc);
            if (callback != null) callback.onCouponDetailResult(parsed, null);
        } catch (JSONException decodeErr) {
            decodeErr.printStackTrace();
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onCouponDetailResult(null, err);
        }
    }
}
