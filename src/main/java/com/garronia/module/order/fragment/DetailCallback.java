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
    public void onOrderResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
        // Success recomputes all positions and resets the adapter; error codes other than the
        // alert and fatal codes are shown as a load error.
        if (error == null) {
            fragment.bindOrder(order, items, shippingMethod);
        } else if (error.code.equals(this.fragment.app.alertErrorCode)) {
            this.fragment.showErrorAlert(error.message);
        } else if (error.code.equals(this.fragment.app.fatalErrorCode)) {
            this.fragment.showFatalError(error.message);
        } else {
            this.fragment.showLoadError(error.message);
        }
    }
}
