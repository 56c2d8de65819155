/*
 * Receives the cart load result for ProductFeed01Activity. On success it publishes the cart, its
 * items, shipping methods, countries and point setting to static fields on MyApplication, so they
 * are shared beyond this screen. It then refreshes the activity's banner from the stored cart. On
 * failure nothing is stored and only an error is shown, picked by the error's code.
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

class ProductFeed01CartListener implements CartCallback {

    final ProductFeed01Activity activity;

    ProductFeed01CartListener(ProductFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String barcode, PointSetting pointSetting, ApiError error) {
        if (error == null) {
            // Each field is overwritten with whatever arrived, null included, so a successful load
            // always replaces the previous shared cart state.
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // Reads the static field just set; a null cart, or an activity with no banner, skips
            // the banner update.
            if (MyApplication.cart != null && activity.bannerView != null) {
                activity.bannerView.setCount(MyApplication.cart.itemCount);
            }
        } else {
            // The server error code leads to the network-error message, the payment code to the
            // payment-error message, and any other code to the generic error; all pass only
            // error.message.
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
