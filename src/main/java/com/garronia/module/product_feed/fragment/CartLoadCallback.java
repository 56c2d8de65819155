/*
 * Receives the first cart load started in ProductDetailFragment.onCreateView. A successful reply
 * replaces the cart data in MyApplication's static fields and sets the floating badge count. A
 * failure is shown, by error code, as a retry dialog, a login prompt or a plain message. Unlike
 * AddToCartCallback it leaves the cart buttons and the notification banner alone.
 */
package com.garronia.module.product_feed.fragment;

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
        final ProductDetailFragment fragment;
        
        CartLoadCallback(ProductDetailFragment owner) {
            this.fragment = owner;
        }
        
        @Override
        public void onCartLoaded(Cart cart, List<CartItem> cartItems,
                List<ShippingMethod> shippingMethods,
                List<Country> countries, String summaryText,
                PointSetting pointSetting, ApiError error) {
            if (error == null) {
                MyApplication.cart = cart;
                MyApplication.cartItems = cartItems;
                MyApplication.shippingMethods = shippingMethods;
                MyApplication.countries = countries;
                MyApplication.pointSetting = pointSetting;

                // floatingCart is only created by bindViews when the shop's cart is enabled, so it
                // can be null here.
                if (MyApplication.cart != null && fragment.floatingCart != null) {
                    fragment.floatingCart.setCount(MyApplication.cart.itemCount);
                }
            } else {
                if (error.code.equals(fragment.app.serverErrorCode)) {
                    fragment.showRetryError(error.message);
                } else if (error.code.equals(fragment.app.sessionExpiredCode)) {
                    fragment.showLoginPrompt(error.message);
                } else {
                    fragment.showMessage(error.message);
                }
            }
        }
    }
