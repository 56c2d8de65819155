/*
 * Receives the cart load result for ProductCategory05Activity. On success, it stores the cart,
 * items, shipping methods, countries and point setting in MyApplication's static fields, where
 * other screens read them, and it refreshes the cart badge. On failure, it uses the error code to
 * choose which of the activity's error displays to show.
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

class ProductCategory05CartCallback implements CartCallback {

    final ProductCategory05Activity activity;

    ProductCategory05CartCallback(ProductCategory05Activity activity) {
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

            // The badge is updated only when both the cart and the badge exist, so a null cart
            // leaves the old count on screen.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }

        } else {

            // The code is compared with the api's serverErrorCode and then with sessionExpiredCode;
            // any other code falls through to the general error display.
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
