/*
 * Parses a cart reply into the cart, its items, the shipping choices, the shipping countries, an
 * optional message and point settings, and passes them together to a CartCallback. As a side
 * effect, it writes the user's point balance into the shared ModuleResolver.appConfig, so code
 * that later reads the point balance sees the value from this reply. The host screen's progress
 * indicator is hidden first. A "status" of 0 then yields an ApiError built from the body. A
 * success with a "data" object yields the parsed parts, and invalid JSON yields a parse-error
 * ApiError.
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

final class CartResponseListener3 implements Response.Listener<String> {

    final Context context;
    final CartCallback listener;

    CartResponseListener3(Context context, CartCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        try {
            JSONObject jsonResult = new JSONObject(response);
            // A missing or non-numeric status reads as 0 and takes the error branch.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onCartLoaded(null, null, null, null, null, null, apiError); }
            }
            else {

                JSONObject jsonData = jsonResult.optJSONObject("data");
                // A success reply without a "data" object reaches the else branch, which reports
                // all seven arguments as null, including the error.
                if(jsonData!=null){
                    // Each part is looked up with an opt method, so a missing key hands null to
                    // the matching fromJson or fromJsonArray.
                    Cart cart = Cart.fromJson(jsonData.optJSONObject("cart"));
                    List<CartItem> items = CartItem.fromJsonArray(jsonData.optJSONArray("items"));
                    List<ShippingMethod> shippingMethods = ShippingMethod.fromJsonArray(jsonData.optJSONArray("shipping_choices"));
                    PointSetting pointSetting = PointSetting.fromJson(jsonData.optJSONObject("point_setting"));

                    // update the current user's point balance
                    if(ModuleResolver.appConfig!=null) {
                        // optInt gives 0 when "current_user_point" is absent, so such a reply sets
                        // the stored balance to 0.
                        ModuleResolver.appConfig.point = jsonData.optInt("current_user_point");
                    }

                    // Starts as an empty list, so a reply without "shipping_countries" passes an
                    // empty list rather than null.
                    List<Country> countries = new ArrayList<Country>();
                    if(jsonData.has("shipping_countries")){
                        countries = Country.fromJsonArray(jsonData.optJSONArray("shipping_countries"));
                    }

                    // custom message
                    String customMessage = null;
                    if(jsonData.has("message")){
                        // customMessage stays null unless the "message" key is present.
                        customMessage = jsonData.optString("message");
                    }

                    listener.onCartLoaded(cart, items, shippingMethods, countries, customMessage, pointSetting ,null);
                }
                else {
                    listener.onCartLoaded(null, null, null, null, null, null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse-error message comes from string resources because the body could not be
            // read.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onCartLoaded(null, null, null, null, null, null, apiError); }
        }

    }
}
