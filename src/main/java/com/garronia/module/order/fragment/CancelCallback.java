/*
 * Handles the reply to an order cancel request sent from the cancel confirm dialog, and reaches
 * the fragment through the listener that sent the request. On success it marks the host activity's
 * result as OK and rebinds the returned order. On failure the error code picks a retry prompt or a
 * login prompt, and any other code gets a titled cancel-failed dialog.
 */
package com.garronia.module.order.fragment;

import android.app.Activity;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;

import java.util.List;

final class CancelCallback implements OrderCallback2 {
    final CancelClickListener clickListener;

    CancelCallback(CancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
        if (error == null) {
            // The result is set before rebinding so that whoever started the activity learns the
            // order changed, even when the bind fails.
            clickListener.fragment.getActivity().setResult(Activity.RESULT_OK);
            clickListener.fragment.bindOrder(order, items, shippingMethod);
        } else if (error.code.equals(clickListener.fragment.app.serverErrorCode)) {
            clickListener.fragment.showRetryError(error.message);
        } else if (error.code.equals(clickListener.fragment.app.sessionExpiredCode)) {
            clickListener.fragment.showLoginPrompt(error.message);
        } else {
            clickListener.fragment.showMessageDialog(
                    clickListener.fragment.getString(R.string.order_cancel_failed),
                    error.message);
        }
    }
}
