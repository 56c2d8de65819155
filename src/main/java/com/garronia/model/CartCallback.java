/*
 * Receives the cart state after any cart call: the cart, its items, the shipping choices, the
 * shipping countries, an optional message from the shop (e.g. about the shipping weight) and the
 * point setting; or the error of the call, with the other arguments null.
 */
package com.garronia.model;

import java.util.List;

public interface CartCallback {
    void onCartLoaded(Cart cart, List<CartItem> items, List<ShippingMethod> shippingMethods,
                      List<Country> countries, String message, PointSetting pointSetting, ApiError error);
}
