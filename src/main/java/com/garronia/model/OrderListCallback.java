/*
 * Receives either a list of orders or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface OrderListCallback {
    void onOrderListResult(List<Order> orderList, ApiError apiError);
}
