/*
 * Receives the cart load result for ProductFeed04Activity. On success it stores the cart, its
 * items, shipping methods, countries and point setting in static MyApplication fields for the rest
 * of the app. It then refreshes the activity's banner with the cart's items. On failure it stores
 * nothing and shows the error message in a dialog chosen by the error code.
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

class ProductFeed04CartListener implements CartCallback {

    final ProductFeed04Activity activity;

    ProductFeed04CartListener(ProductFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String barcode, PointSetting pointSetting, ApiError error) {
        if (error == null) {
            // Overwrites every shared field with what arrived, nulls included, so a successful
            // load always replaces the previous cart state.
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Reads the static cart just written; a null cart or an activity without a banner
            // leaves the banner untouched.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }
        } else {
            // The server code gives the network error, the payment code gives the payment error,
            // and any other code gives the generic error, each showing error.message.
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
