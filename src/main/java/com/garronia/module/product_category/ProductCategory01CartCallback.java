/*
 * Receives the cart load result for ProductCategory01Activity. On success it publishes the cart,
 * its items, shipping methods, countries and point settings into static fields of MyApplication,
 * where other screens can read them, then sets the banner count from the cart's item count. Errors
 * are routed by code to a retry prompt, a session-expired prompt or a plain message.
 */
package com.garronia.module.product_category;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;

import java.util.List;

class ProductCategory01CartCallback implements CartCallback {

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String currency, PointSetting pointSetting, ApiError error) {
        if (error == null) {
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;
            // Both checks are needed: the cart may come back null, and the activity may have no
            // banner view.
            if (MyApplication.cart != null && activity.bannerView != null) { activity.bannerView.setCount(MyApplication.cart.itemCount); }

        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);

            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);

            } else {
                activity.showSimpleMessage(error.message);

            }

        }

    }

    final ProductCategory01Activity activity;

    ProductCategory01CartCallback(ProductCategory01Activity activity) {
        this.activity = activity;
    }

}
