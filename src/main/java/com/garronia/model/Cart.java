/*
 * The shopping cart the server keeps for this device (and for the member once logged in): counts,
 * the points used on it, the chosen shipping method and country, and the cart calls of the shop
 * API. Every cart call answers with the whole cart state (see CartCallback), which the screens
 * keep in MyApplication.cart, cartItems, shippingMethods, countries and pointSetting.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Cart {

    /** Number of cart lines (the badge count). */
    public int itemCount;
    /** Sum of the quantities of all lines. */
    public int totalQuantity;
    /** Points redeemed on this cart. */
    public int usedPoints;
    /** Points the member may still redeem on this cart; 0 hides the redeem row. */
    public int rewardPoints;
    /** id of the chosen ShippingMethod, compared with ShippingMethod.id. */
    public int shippingMethodId;
    public String shippingCountryCode;

    /**
     * Reads item_count, total_quantity, used_points, reward_points, shipping_method_id and
     * shipping_country_code of the reply's "cart" object. A missing object gives null.
     */
    public static Cart fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Cart cart = new Cart();
        cart.itemCount = json.optInt("item_count");
        cart.totalQuantity = json.optInt("total_quantity");
        cart.usedPoints = json.optInt("used_points");
        cart.rewardPoints = json.optInt("reward_points");
        cart.shippingMethodId = json.optInt("shipping_method_id");
        cart.shippingCountryCode = json.optString("shipping_country_code");
        return cart;
    }

    /** Same as fromJson. */
    public static Cart parse(JSONObject json) {
        return fromJson(json);
    }

    private static String url(String path) {
        return MyApplication.getInstance().apiHostnameShopping + path;
    }

    private static void send(StringRequest request, String tag) {
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The cart of this device/member. Path chosen (none written in the app): POST
     * {apiHostnameShopping}/getCart with device_token. Reply: the cart reply (see CartCallback).
     * dismissProgress shows and hides the progress dialog; false loads quietly in the background.
     */
    public static void load(Context context, boolean dismissProgress, String tag, CartCallback callback) {
        if (dismissProgress) {
            ContentRequest.showProgress(context, true);
        }
        send(new DeviceTokenRequest2(Request.Method.POST, url("/getCart"),
                new CartResponseListener4(dismissProgress, context, callback),
                new CartFlaggedErrorListener(dismissProgress, context, callback), context), tag);
    }

    /** Same call as load. */
    public static void fetch(Context context, boolean dismissProgress, String tag, CartCallback callback) {
        load(context, dismissProgress, tag, callback);
    }

    /**
     * Adds one of a product to the cart (quantity -1 = one more). Path chosen (none written):
     * POST {apiHostnameShopping}/addToCart with cart, product (id below apiVersion 6, else
     * uuid/code), [quantity], device_token. Reply: the cart reply.
     */
    public static void addToCart(Context context, String cart, String product, int quantity, String tag,
                                 CartCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new AddToCartRequest(Request.Method.POST, url("/addToCart"),
                new CartResponseHandler(context, callback), new CartErrorListener(context, callback),
                context, cart, product, quantity), tag);
    }

    /** Same call as addToCart. */
    public static void addItem(Context context, String cart, String product, int quantity, String tag,
                               CartCallback callback) {
        addToCart(context, cart, product, quantity, tag, callback);
    }

    /**
     * Sets the quantity of a cart line (0 removes it). Path chosen (none written): POST
     * {apiHostnameShopping}/updateCartItem with cart, product, quantity, device_token. Reply: the
     * cart reply.
     */
    public static void updateItem(Context context, String cart, String product, int quantity, String tag,
                                  CartCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new AddToCartRequest(Request.Method.POST, url("/updateCartItem"),
                new CartResponseHandler(context, callback), new CartErrorListener(context, callback),
                context, cart, product, quantity), tag);
    }

    /**
     * Deletes a cart line. Path chosen (none written): POST {apiHostnameShopping}/removeCartItem
     * with cart (""), product, device_token. Reply: the cart reply.
     */
    public static void removeItem(Context context, String product, String tag, CartCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new AddToCartRequest(Request.Method.POST, url("/removeCartItem"),
                new CartResponseHandler(context, callback), new CartErrorListener(context, callback),
                context, "", product, -1), tag);
    }

    /**
     * Redeems member points as a discount on this cart (0 cancels it). Path chosen (none
     * written): POST {apiHostnameShopping}/redeemCartPoint with device_token, point. Reply: the cart
     * reply.
     */
    public static void redeemPoints(Context context, int points, String tag, CartCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new PointRequest2(Request.Method.POST, url("/redeemCartPoint"),
                new RedeemPointResponseListener(context, callback), new CartErrorListener(context, callback),
                context, points), tag);
    }

    /**
     * Chooses the country the cart ships to (it decides the shipping choices). Path chosen (none
     * written): POST {apiHostnameShopping}/setShippingCountry with device_token, shipping_country
     * (the Country code). Reply: the cart reply.
     */
    public static void setShippingCountry(Context context, String countryCode, String tag, CartCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new ShippingCountryRequest(Request.Method.POST, url("/setShippingCountry"),
                new CartResponseListener3(context, callback), new CartErrorListener2(context, callback),
                context, countryCode), tag);
    }

    /**
     * Chooses the shipping method of the cart. Path chosen (none written): POST
     * {apiHostnameShopping}/setShippingMethod with device_token, shipping_method (the method's
     * name from apiVersion 6, else its id). Reply: the cart reply.
     */
    public static void setShippingMethod(Context context, String method, String tag, CartCallback callback) {
        ContentRequest.showProgress(context, true);
        Map<String, String> params = new HashMap<>();
        params.put("device_token", MyApplication.getInstance().registrationId);
        params.put("shipping_method", method);
        send(new ContentRequest(url("/setShippingMethod"), params,
                new CartResponseListener3(context, callback), new CartErrorListener2(context, callback)), tag);
    }

    /**
     * Makes an order of the cart, shipped to an address of the member (its id when
     * shopSettings.shippingType is below 6, else its location), with a note for the shop. Path
     * chosen (none written): POST {apiHostnameShopping}/sendOrder with shipping_address, message,
     * channel=android, device_token. Reply data: the Order. The server empties the cart.
     */
    public static void sendOrder(Context context, String address, String note, String tag, OrderCallback callback) {
        ContentRequest.showProgress(context, true);
        send(new ShippingOrderRequest(Request.Method.POST, url("/sendOrder"),
                new OrderResponseListener(context, callback), new OrderErrorListener(context, callback),
                context, address, note), tag);
    }
}
