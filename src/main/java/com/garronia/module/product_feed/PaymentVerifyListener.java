/*
 * Receives the result of a payment verification for the order-success screen. On success it stores
 * the returned order, opens its detail screen and closes this one. On failure it either hands off
 * to the activity's handlers or shows a retry/cancel dialog wired to PaymentRetryListener and
 * OrderDetailDialogListener. The success message is kept only so a retry can pass it on.
 */
package com.garronia.module.product_feed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;
import com.garronia.module.order.OrderDetailActivity;

import java.util.List;

class PaymentVerifyListener implements OrderCallback2 {
    final OrderSuccessActivity activity;
    final String orderSuccessMessage;

    PaymentVerifyListener(OrderSuccessActivity orderSuccessActivity, String successMessage) {
        activity = orderSuccessActivity;
        orderSuccessMessage = successMessage;
    }

    @Override
    public void onOrderDetailResult(Order order, List<OrderItem> orderItems, ShippingMethod shippingMethod, ApiError error) {
        if (error == null) {
            // The order is stored on the activity first, and the extra below reads it back from
            // there.
            activity.order = order;

            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("order", activity.order);
            activity.startActivity(intent);
            // finish removes the success screen, so Back from the detail screen does not return to
            // it.
            activity.finish();

        } else {
            // Server, session-expiry and login codes use the activity's handlers. Any other code
            // gets a retry or cancel dialog.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else if (error.code.equals(activity.app.sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else if (error.code.equals(activity.app.loginErrorCode)) {
                activity.showAlert(error.message);
            } else {

                // The error text is inserted with String.format, so message_with_retry_ask needs
                // one placeholder for it.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_while_verifing_payment_info)
                        .setMessage(String.format(activity.getString(R.string.message_with_retry_ask), error.message))
                        .setPositiveButton(R.string.retry, new PaymentRetryListener(this))
                        .setNegativeButton(R.string.cancel, new OrderDetailDialogListener(this)).create();
                // The dialog is shown before its message and button views are looked up. Those
                // lookups can still return null, hence the checks below.
                dialog.show();

                // Font style
                TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
                if (msgTxt != null) {
                    Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX
                    // to avoid scaling it twice.
                    msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    msgTxt.setTypeface(face);
                }

                // button1 is the positive (retry) button and button2 is the negative (cancel) one.
                Button okBtn = (Button) dialog.findViewById(android.R.id.button1);
                Button cancelBtn = (Button) dialog.findViewById(android.R.id.button2);
                if (okBtn != null) {
                    // The font is loaded from the app's assets on each call, so the message and
                    // each button get their own copy.
                    Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    okBtn.setTypeface(face);
                }

                if (cancelBtn != null) {
                    Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    cancelBtn.setTypeface(face);
                }

            } // /.if - error type
        } // /.if - error check
    } // /.onOrderDetailResult
} // /.PaymentVerifyListener
