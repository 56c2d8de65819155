/*
 * Takes a cart result for the cart screen. On success it refreshes the shared cart state in
 * MyApplication and the activity's rows, as the other cart callbacks do. It differs only in the
 * last error case, which adds a title about selecting a shipping method.
 */
package com.garronia.module.product_feed;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;

import java.util.List;

class CartLoadErrorCallback implements CartCallback {

    final ProductCartActivity activity;

    CartLoadErrorCallback(ProductCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart c, List<CartItem> items, List<ShippingMethod> shippingMethods, List<Country> countries, String shippingWeightMessage, PointSetting pointSetting, ApiError error) {

        // The five values replace the shared ones before the weight alert and the rebuild, so rows
        // built afterwards come from this result.
        if (error == null) {
            MyApplication.cart = c;
            MyApplication.cartItems = items;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Show weight message
            if(shippingWeightMessage != null) {
                activity.showAlert(shippingWeightMessage);
            }

            activity.buildRows();
        } else {
            // Codes other than server error and session expiry are shown as a two-part alert: the
            // cannot-select-shipping-method title over the server's message. error.code must be
            // non-null for these equals checks.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                // Show error message
                activity.showAlert(activity.getString(R.string.error_cannot_select_shipping_method), error.message);
            }
        }
    }
}
