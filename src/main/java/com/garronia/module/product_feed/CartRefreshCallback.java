/*
 * Applies a refreshed cart to the cart screen. On success it overwrites the shared cart, items,
 * shipping methods, countries and point setting in MyApplication, alerts any weight message and
 * rebuilds the rows. On error it routes by code.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;

import java.util.List;

class CartRefreshCallback implements CartCallback {

    final ProductCartActivity activity;

    CartRefreshCallback(ProductCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart c, List<CartItem> items, List<ShippingMethod> shippingMethods, List<Country> countries, String shippingWeightMessage, PointSetting pointSetting, ApiError error) {
        // Success replaces every shared field before the rows are rebuilt, including the shipping
        // methods that CartChildClickListener indexes by child position.
        if (error == null) {
            MyApplication.cart = c;
            MyApplication.cartItems = items;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Show weight message
            if(shippingWeightMessage != null) {
                // The weight message appears as an alert before the rebuild; a null message shows
                // nothing.
                activity.showAlert(shippingWeightMessage);
            }

            activity.buildRows();
        } else {
            // A server code gives a retry prompt, a session-expired code goes to its own handler,
            // and anything else is a plain alert. A null code would throw on equals.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showAlert(error.message);
            }
        }
    }
}
