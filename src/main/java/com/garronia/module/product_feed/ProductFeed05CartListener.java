/*
 * Receives the cart load result for ProductFeed05Activity. On success it writes the cart, its
 * items, shipping methods, countries and point setting to static MyApplication fields shared
 * across the app. It then updates the activity's banner from the stored cart. On failure it stores
 * nothing and shows an error chosen by the error code.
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

class ProductFeed05CartListener implements CartCallback {

    final ProductFeed05Activity activity;

    ProductFeed05CartListener(ProductFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String barcode, PointSetting pointSetting, ApiError error) {
        if (error == null) {
            // Every field is replaced with the new value, nulls included, so the shared state
            // matches the latest successful load.
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Checks the static cart just stored; a null cart or a missing banner skips the banner
            // update.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }
        } else {
            // The server code leads to the network error, the payment code to the payment error,
            // and any other code to the generic error, all with error.message.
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
