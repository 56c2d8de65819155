/*
 * Receives either the order, its items and shipping, or an ApiError.
 */
package com.garronia.model;

import java.util.List;

public interface OrderCallback2 {
    void onOrderDetailResult(Order order, List<OrderItem> orderItemList, ShippingMethod shippingMethod, ApiError apiError);
}
