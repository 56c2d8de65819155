/*
 * Stores a freshly fetched cart in the application's static fields and refreshes the
 * recommendation screen's cart badge, or shows a message that matches the error code. The activity
 * starts this fetch in onCreate, next to the first product load.
 */
package com.garronia.module.product_feed.recommend;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;

import java.util.List;

class CartLoadCallback implements CartCallback {
    final ProductRecommend01Activity activity;
    CartLoadCallback(ProductRecommend01Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems,
                         List<ShippingMethod> shippingMethods, List<Country> countries, String currency,
                         PointSetting pointSetting, ApiError error) {
        if (error == null) {
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;
            // The badge exists only when the shop has the cart enabled, and a null cart leaves the
            // count as it was.
            if(MyApplication.cart != null && activity.cartBadge != null) {
                activity.cartBadge.setCount(MyApplication.cart.itemCount);
            }
        } else {
            // A server error offers a retry, an expired session gets its own handler, and any
            // other code falls back to a plain message.
            if(error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if(error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
