/*
 * Handles the result of placing an order from ConfirmOrderActivity. Success clears the shared cart
 * state, opens OrderSuccessActivity with the order as the "order" extra and finishes the
 * confirming screen. Errors are routed by code: server error to a retry prompt, session expiry to
 * its dialog, 7003 and 7004 to a dialog whose button returns to the cart, and anything else to a
 * plain alert.
 */
package com.garronia.module.product_feed;

import android.content.Intent;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback;

import java.util.ArrayList;

class ConfirmOrderCallback implements OrderCallback {
    final ConfirmOrderActivity activity;

    ConfirmOrderCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderResult(Order order, ApiError error) {
        if (error == null) {
            // The cart becomes null while the item and shipping lists become empty rather than
            // null; countries and point setting are left as they were.
            MyApplication.cart = null;
            MyApplication.cartItems = new ArrayList<>();
            MyApplication.shippingMethods = new ArrayList<>();

            // Launch order success activity
            Intent intent = new Intent(activity, OrderSuccessActivity.class);
            intent.putExtra("order", order);
            activity.startActivity(intent);

            // Finish this activity
            activity.finish();
        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                // Show payment error dialog
                activity.showSessionExpired(error.message);
            } else if (error.code.equals("7003") || error.code.equals("7004")) {
                activity.showDialog(activity.getString(R.string.order_confirm_failed), error.message,
                        new CartRedirectListener(this));
            } else {
                activity.showAlert(activity.getString(R.string.order_confirm_failed), error.message);
            }
        }
    }
}
