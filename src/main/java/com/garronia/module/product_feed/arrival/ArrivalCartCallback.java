/*
 * Receives the result of the cart load started by the arrival screen. On success it stores the
 * cart data in MyApplication's static fields and fills the badge, and otherwise it shows an error
 * message chosen by the error code.
 */
package com.garronia.module.product_feed.arrival;

import com.garronia.application.MyApplication;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;
import com.garronia.model.ApiError;

import java.util.List;

class ArrivalCartCallback implements CartCallback{
    final ProductArrival01Activity activity;
    ArrivalCartCallback(ProductArrival01Activity activity){
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> items, List<ShippingMethod> shippingMethods, List<Country> countries, String currency, PointSetting pointSetting, ApiError error) {
        //show dialog if error
        if (error == null) {
            // These static fields are shared app-wide, so each successful load replaces the cart
            // data that every other screen reads.
            MyApplication.cart = cart;
            MyApplication.cartItems = items;
            MyApplication.shippingMethods = shippingMethods;
            MyApplication.countries = countries;
            MyApplication.pointSetting = pointSetting;
            // The badge exists only when the shop enables it, and the cart itself may be null.
            if(MyApplication.cart != null && activity.cartView != null){
                activity.cartView.setCount(MyApplication.cart.itemCount);
            }

        } else {
            // Errors are checked against the configured server code first, then the session-expiry
            // code; any other code is shown as a generic error.
            if(error.code.equals(activity.app.serverErrorCode)){
                activity.showRetryMessage(error.message);
            }else if(error.code.equals(activity.app.sessionExpiredCode)){
                activity.showSessionExpired(error.message);
            }else{
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
