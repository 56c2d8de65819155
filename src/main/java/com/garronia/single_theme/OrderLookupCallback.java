/*
 * Receives the result of Order.findOrder for a type-99 notification. A null order clears the
 * notification fields first, so loadThemeAndNavigate takes the normal launch route instead of
 * returning to openNotificationTarget. A found order opens OrderDetailActivity with the order as
 * the "order" extra and closes the splash.
 */
package com.garronia.single_theme;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;
import com.garronia.module.order.OrderDetailActivity;

import java.util.List;

class OrderLookupCallback implements OrderCallback2 {
    final SplashActivity activity;

    OrderLookupCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shipping, ApiError error) {
        if(order == null) {
            activity.notificationType = 0;
            activity.notificationItemId = "";
            activity.loadThemeAndNavigate();
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("order", order);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
