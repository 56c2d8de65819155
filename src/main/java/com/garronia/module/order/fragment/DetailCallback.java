package com.garronia.module.order.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;

import java.util.List;

final class DetailCallback implements OrderCallback2 {
    final OrderDetailFragment fragment;
    DetailCallback(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
        // Success recomputes all positions and resets the adapter; server errors offer a retry,
        // an expired session asks to log in again, and other errors are shown as a message.
        if (error == null) {
            fragment.bindOrder(order, items, shippingMethod);
        } else if (error.code.equals(this.fragment.app.serverErrorCode)) {
            this.fragment.showRetryError(error.message);
        } else if (error.code.equals(this.fragment.app.sessionExpiredCode)) {
            this.fragment.showLoginPrompt(error.message);
        } else {
            this.fragment.showMessage(error.message);
        }
    }
}
