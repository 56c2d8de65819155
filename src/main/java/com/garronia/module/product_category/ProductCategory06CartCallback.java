/*
 * Receives the cart load result for ProductCategory06Activity. A success copies the cart, items,
 * shipping methods, countries and point setting into MyApplication's static fields for other
 * screens and refreshes the cart badge. A failure is routed by error code to the activity's server
 * error, payment error or general error display.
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

class ProductCategory06CartCallback implements CartCallback {

    final ProductCategory06Activity activity;

    ProductCategory06CartCallback(ProductCategory06Activity activity) {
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

            // Both checks are needed: the cart can arrive null, and the activity may have no badge
            // yet, in which case the count is simply not shown.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }

        } else {

            // Codes other than the api's serverErrorCode and sessionExpiredCode all end up in
            // showError.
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
