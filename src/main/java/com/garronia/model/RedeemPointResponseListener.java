/*
 * Rebuilds the cart from a successful reply to a point-redemption call. After clearing the
 * caller's progress indicator, it parses the data object into the cart, its items, shipping
 * methods, point settings, shipping countries and an optional message. It also updates the shared
 * point balance in ModuleResolver.appConfig. All of these reach the CartCallback in one seven-argument call whose
 * last argument is the error.
 */
package com.garronia.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.util.ModuleResolver;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RedeemPointResponseListener implements Response.Listener<String> {
    final Context context;
    final CartCallback callback;
    RedeemPointResponseListener(Context context, CartCallback callback) {
        this.context = context;
        this.callback = callback;


    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity)
            ((AbstractFragmentActivity)context).showProgress(false);
        else if (context instanceof AbstractActivity)
            ((AbstractActivity)context).showProgress(false);
        try {
            JSONObject json = new JSONObject(response);
            Log.i("TAG_DEBUG",  "RESPONSE REDEEM POINT: " + response);
            // optInt makes a missing status count as 0, so that reply is reported with six nulls
            // and an ApiError.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onCartLoaded(null, null, null, null, null,  null, error);
                }
                return;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                Cart cart = Cart.fromJson(data.optJSONObject("cart"));
                List<CartItem> items = CartItem.fromJsonArray(data.optJSONArray("items"));
                List<ShippingMethod> shippingMethods = ShippingMethod.fromJsonArray(data.optJSONArray("shipping_choices"));
                PointSetting pointSetting = PointSetting.fromJson(data.optJSONObject("point_setting"));
                // ModuleResolver.appConfig may be null, so the balance is written only when it exists.
                // A missing current_user_point sets the balance to 0 through optInt.
                if (ModuleResolver.appConfig != null)
                    ModuleResolver.appConfig.point = data.optInt("current_user_point");

                // Starts as an empty list, so callers get an empty list rather than null when the
                // reply has no shipping_countries key.
                List<Country> countryList = new ArrayList<>();
                if (data.has("shipping_countries")) {
                    countryList = Country.fromJsonArray(data.optJSONArray("shipping_countries"));
                }
                // Stays null when the reply has no message key.
                String message = null;
                if (data.has("message")) {
                    message = data.optString("message");
                }

                if (callback != null) {
                    callback.onCartLoaded(cart, items, shippingMethods,countryList, message, pointSetting, null);
                }
            }
            else if (callback != null) {
                // A reply whose data is missing or not an object yields all seven arguments null,
                // so callers see neither a cart nor an error.
                callback.onCartLoaded(null, null, null, null,  null,  null,  null);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onCartLoaded(null, null, null, null,  null, null, error);
            }
        }
    }
}
