/*
 * Handles the reply of a cart request and turns the JSON data into a cart, its items, shipping
 * choices, shipping countries, an optional message and a point setting for the CartCallback. It
 * also stores the user's current point balance in ModuleResolver.appConfig. The dismissProgress
 * flag decides whether the progress indicator is hidden; CartFlaggedErrorListener takes the same
 * flag for the failure path.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.util.ModuleResolver;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CartResponseListener4 implements Response.Listener<String> {

    final CartCallback callback;
    final Context context;
    final boolean dismissProgress;

    CartResponseListener4(boolean dismissProgress, Context context, CartCallback callback) {
        this.dismissProgress = dismissProgress;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // When the flag is false, showProgress is not touched at all, so the caller has to hide
        // the indicator.
        if (dismissProgress) {
            if (context instanceof AbstractFragmentActivity) {
                ((AbstractFragmentActivity) context).showProgress(false);
            } else if (context instanceof AbstractActivity) {
                ((AbstractActivity) context).showProgress(false);
            }
        }
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            // A missing status reads as 0 through optInt and is reported as a server error built
            // from the reply.
            if (status == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onCartLoaded(null, null, null, null, null, null, error);
                }
            } else {
                JSONObject data = json.optJSONObject("data");
                // A success reply without a data object yields a callback with every argument
                // null, including the error, and callers have to tell this apart from a real
                // failure.
                if (data != null) {
                    Cart cart = Cart.parse(data.optJSONObject("cart"));
                    List<CartItem> items = CartItem.parseList(data.optJSONArray("items"));
                    List<ShippingMethod> shippingMethods = ShippingMethod.parseList(data.optJSONArray("shipping_choices"));
                    PointSetting pointSetting = PointSetting.fromJson(data.optJSONObject("point_setting"));
                    if (ModuleResolver.appConfig != null) {
                        // optInt gives 0 when the field is missing, so an absent value resets the
                        // stored balance to 0.
                        ModuleResolver.appConfig.point = data.optInt("current_user_point");
                    }

                    // Countries default to an empty list, not null, when shipping_countries is
                    // absent.
                    List<Country> countries = new ArrayList<>();
                    if (data.has("shipping_countries")) {
                        countries = Country.parseList(data.optJSONArray("shipping_countries"));
                    }
                    // The message field is passed on as the promoCode argument; it stays null only
                    // when the key is absent.
                    String promoCode = null;
                    if (data.has("message")) {
                        promoCode = data.optString("message");
                    }
                    callback.onCartLoaded(cart, items, shippingMethods, countries, promoCode, pointSetting, null);
                } else {
                    callback.onCartLoaded(null, null, null, null, null, null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onCartLoaded(null, null, null, null, null, null, parseError);
            }
        }
    }
}
