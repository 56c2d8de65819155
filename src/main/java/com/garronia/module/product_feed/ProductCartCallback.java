/*
 * Handles a cart reload on the product detail screen. On success it overwrites MyApplication's
 * shared cart, items, shipping methods, countries and point setting with the reply, then sets the
 * banner count to the cart's item count. Unlike the add-to-cart reply it gives no sound, notice or
 * button refresh. Errors choose a retry prompt, a session-expired dialog or a plain message by
 * comparing the code with the application's codes.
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

class ProductCartCallback implements CartCallback {
    final Detail01Activity activity;

    ProductCartCallback(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> methodList,
                  List<Country> countryList, String message, PointSetting setting, ApiError error) {

        if (error == null) {
            // Update global data
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = methodList;
            MyApplication.countries = countryList;
            MyApplication.pointSetting = setting;

            // A null cart in a successful reply still replaces the shared cart but leaves the
            // banner count unchanged.
            if (MyApplication.cart != null) {
                // Update cart total
                if (activity.notificationBanner != null) {
                    activity.notificationBanner.setCount(MyApplication.cart.itemCount);
                }
            }

        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                // Show payment error dialog
                activity.showSessionExpired(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
