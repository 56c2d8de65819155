/*
 * Receives the cart load result for ProductCategory07Activity. On success, it publishes the cart,
 * items, shipping methods, countries and point setting through MyApplication's static fields and
 * updates the cart badge. On failure, it chooses the server error, payment error or general error
 * display from the error code.
 */
package com.garronia.module.product_category;

import com.garronia.application.MyApplication;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;
import com.garronia.model.ApiError;

import java.util.List;

class ProductCategory07CartCallback implements CartCallback {

    final ProductCategory07Activity activity;

    ProductCategory07CartCallback(ProductCategory07Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods,
                             List<Country> countries, String pointEarn, PointSetting pointSetting, ApiError error) {

        if (error == null) {

            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // The count is shown only when a cart was returned and the activity has a badge to
            // show it on.
            if (MyApplication.cart != null && activity.cartBadge != null) {
                activity.cartBadge.setCount(MyApplication.cart.itemCount);
            }

        } else {

            // The code is checked against the api's serverErrorCode first, then against
            // sessionExpiredCode; any other code goes to showError.
            if (error.code.equals(activity.app.serverErrorCode)) {

                activity.showRetryMessage(error.message);

            } else if (error.code.equals(activity.app.sessionExpiredCode)) {

                activity.showSessionExpired(error.message);

            } else {

                activity.showSimpleMessage(error.message);
            }
        }
    }
}
