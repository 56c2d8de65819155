/*
 * Receives either the order just placed or an ApiError, with the other null.
 */
package com.garronia.model;

public interface OrderCallback {
    void onOrderResult(Order order, ApiError apiError);
}
