/*
 * Receives the cart load result for ProductFeed08Activity. On success it copies the cart, items,
 * shipping methods, countries and point setting into static MyApplication fields that other code
 * reads, then updates the activity's cart badge count. On failure it picks a message style from
 * the error code.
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

class Feed08CartCallback implements CartCallback {

    final ProductFeed08Activity activity;

    Feed08CartCallback(ProductFeed08Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> shippingMethods, List<Country> countries, String paymentMethod, PointSetting pointSetting, ApiError error) {
        // The five static fields are overwritten together, taking whatever values the load
        // returned.
        if (error == null) {
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;

            // update overlay view
            if (MyApplication.cart != null
                    && activity.overlayView != null)
                activity.overlayView.setCount(MyApplication.cart.itemCount);
        } else {

            // error.code must be non-null because equals is called on it. A server error offers a
            // retry, an expired session goes to its own handler, and any other code shows a plain
            // message.
            if (error.code.equals(activity.app.serverErrorCode))
                activity.showRetryMessage(error.message);
            else if (error.code.equals(activity.app.sessionExpiredCode))
                activity.showSessionExpired(error.message);
            else
                activity.showSimpleMessage(error.message);
        }
    }
}
