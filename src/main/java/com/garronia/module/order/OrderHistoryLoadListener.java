package com.garronia.module.order;

import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderListCallback;

import java.util.List;

/**
 * On success the loaded list replaces the activity's list and the rows are redrawn. On error the
 * old list stays and the error code picks a server-error screen, a session-expired screen or a
 * plain alert.
 */
class OrderHistoryLoadListener implements OrderListCallback {
    final OrderHistoryActivity activity;

    OrderHistoryLoadListener(OrderHistoryActivity orderHistoryActivity) {
        activity = orderHistoryActivity;
    }

    @Override
    public void onOrderListResult(List<Order> orders, ApiError error) {
        if (error == null) {
            activity.orders = orders;
            activity.adapter.notifyDataSetChanged();
        } else {
            // equals is called on error.code, so the code must not be null.
            if (error.code.equals(activity.app.serverErrorCode))
                activity.showRetryMessage(error.message);
            else if (error.code.equals(activity.app.sessionExpiredCode))
                activity.showSessionExpired(error.message);
            else
                activity.showAlert(error.message);
        }
    }
}
