/*
 * Handles a successful HTTP reply to a coupon list request. It turns off the hosting activity's
 * progress indicator, parses the body as JSON, and reports either a list of Coupon objects or an
 * ApiError to the CouponListListener, so exactly one of the two arguments is non-null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.garronia.application.MyApplication;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponListResponseListener implements Listener<String> {
	final Context context;
	final CouponListListener callback;
	
	CouponListResponseListener(final Context context, final CouponListListener callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(String response) {
		// This runs before parsing, so it is called on every outcome, including a parse failure. A
		// context that is neither activity type gets no call.
		if(context instanceof AbstractFragmentActivity) {
			((AbstractFragmentActivity)context).showProgress(false);
		} else if(context instanceof AbstractActivity) {
			((AbstractActivity)context).showProgress(false);
		}
		
		try {
			final JSONObject json = new JSONObject(response);
			// optInt gives 0 when "status" is missing or not numeric, so a missing status takes
			// this error branch. Any nonzero value, such as 1 or -1, counts as success.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				// error code 3500: drop the cached config and load it again for this shop
				final JSONObject errorJson = json.optJSONObject("error");
				if(errorJson != null && errorJson.optInt("code") == 3500) {
					ModuleResolver.appConfig = null;
					// The cast requires the application class to be MyApplication, or it throws
					// ClassCastException.
					final MyApplication myApp = (MyApplication)context.getApplicationContext();
					ConfigLoader.load(context, myApp.shopId);
				}
				// A null callback still gets the progress call and the config reload above; only
				// the result is dropped.
				if(callback != null) {
					callback.onCouponListResult(null, error);
				}
			} else {
				final JSONArray dataJson = json.optJSONArray("data");
				final List<Coupon> result = Coupon.fromJsonArray(dataJson);
				if(callback != null) {
					callback.onCouponListResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onCouponListResult(null, error);
			}
		}
	}
}
