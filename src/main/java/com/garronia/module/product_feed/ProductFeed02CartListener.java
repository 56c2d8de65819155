/*
 * Receives the cart load result for ProductFeed02Activity. On success it copies the cart, its
 * items, shipping methods, countries and point setting into static MyApplication fields shared
 * across screens. It then pushes the cart's items to the activity's banner. On failure nothing is
 * stored, and an error message is shown according to the error code.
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

class ProductFeed02CartListener implements CartCallback {

    final ProductFeed02Activity activity;

    ProductFeed02CartListener(ProductFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String barcode, PointSetting pointSetting, ApiError error) {
        if (error == null) {
            // All five fields are replaced together, nulls included, so the shared state always
            // reflects the latest successful load.
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Uses the freshly stored cart; nothing happens to the banner when the cart is null or
            // the activity has no banner.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }
        } else {
            // The server code maps to the network error, the payment code to the payment error,
            // and everything else to the generic error, each showing error.message.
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
