/*
 * Receives the cart load result for ProductFeed09Activity. On success it publishes the cart,
 * items, shipping methods, countries and point setting to static MyApplication fields, then
 * updates the overlay badge count. On failure it picks one of three error displays by comparing
 * the error code with the app's configured codes.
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

class ProductFeed09CartListener implements CartCallback {

    final ProductFeed09Activity activity;

    ProductFeed09CartListener(ProductFeed09Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCartLoaded(Cart returnCart, List<CartItem> returnCartItems, List<ShippingMethod> returnShippingMethods, List<Country> returnCountries, String returnSecret, PointSetting returnPointSetting, ApiError error) {

        if (error == null)
        {
            // All five fields are replaced together, even with null values, so they always come
            // from the same response. returnSecret is not stored.
            MyApplication.cart = returnCart;
            MyApplication.cartItems = returnCartItems;
            MyApplication.shippingMethods = returnShippingMethods;
            MyApplication.countries = returnCountries;
            MyApplication.pointSetting = returnPointSetting;

            // Both checks are needed: the cart can be null even without an error, and the overlay
            // view may not be set.
            if ((MyApplication.cart != null) && (this.activity.overlayView != null))
            {
                this.activity.overlayView.setCount(MyApplication.cart.itemCount);
            }
        }
        else
        {
            // The server code is checked before the payment code. Any code matching neither falls
            // through to the generic error.
            if (error.code.equals(this.activity.app.serverErrorCode))
            {
                this.activity.showRetryMessage(error.message);
            }
            else if (error.code.equals(this.activity.app.sessionExpiredCode))
            {
                this.activity.showSessionExpired(error.message);
            }
            else
            {
                this.activity.showSimpleMessage(error.message);
            }
        }
    }
}
