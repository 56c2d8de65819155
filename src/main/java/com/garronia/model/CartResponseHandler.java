/*
 * Parses a successful cart response string and reports the result through a CartCallback. It first
 * hides the progress indicator on the owning activity. A zero status becomes an ApiError.
 * Otherwise the "data" object is split into a cart, its items, shipping choices, shipping
 * countries, an optional message and a point setting. As a side effect, it writes the user's
 * current point total into the shared app config.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CartResponseHandler implements Response.Listener<String> {
	
	final Context context;
	final CartCallback callback;
	
	CartResponseHandler(Context context, CartCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		if (context instanceof AbstractFragmentActivity) {
			((AbstractFragmentActivity)context).showProgress(false);
		} else if (context instanceof AbstractActivity) {
			((AbstractActivity)context).showProgress(false);
		}
		try {
			final JSONObject json = new JSONObject(response);
			// optInt returns 0 when "status" is missing or not numeric, so such a response takes
			// the error path.
			int status = json.optInt("status");
			if (status == 0) {
				final ApiError error = new ApiError(context, json);
				if (callback != null) {
					callback.onCartLoaded(null, null, null, null, null, null, error);
				}
			} else {
				// A nonzero status with no "data" object reaches the callback with every argument
				// null, including the error.
				final JSONObject data = json.optJSONObject("data");
				if (data != null) {
					final Cart cart = Cart.fromJson(data.optJSONObject("cart"));
					final List<CartItem> items = CartItem.fromJsonArray(data.optJSONArray("items"));
					final List<ShippingMethod> shippingMethods = ShippingMethod.fromJsonArray(data.optJSONArray("shipping_choices"));
					final PointSetting pointSetting = PointSetting.fromJson(data.optJSONObject("point_setting"));
					// Writes to shared state that other code reads. A missing "current_user_point"
					// key stores 0.
					if (ModuleResolver.appConfig != null) {
						ModuleResolver.appConfig.point = data.optInt("current_user_point");
					}
					
					// Defaults to an empty list rather than null, so the callback never receives
					// null countries on this path.
					List<Country> shippingCountries = new ArrayList<>();
					if (data.has("shipping_countries")) {
						shippingCountries = Country.fromJsonArray(data.optJSONArray("shipping_countries"));
					}
					
					// Stays null unless the key is present. A present key with a JSON null value
					// yields the string optString produces.
					String message = null;
					if (data.has("message")) {
						message = data.optString("message");
					}
					if (callback != null) {
						callback.onCartLoaded(cart, items, shippingMethods, shippingCountries, message, pointSetting, null);
					}
				} else if (callback != null) {
					callback.onCartLoaded(null, null, null, null, null, null, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Thrown when the response is not a JSON object; the callback then gets a localized
			// parse-error ApiError in place of any data.
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if (callback != null) {
				callback.onCartLoaded(null, null, null, null, null, null, error);
			}
		}
	}

}
