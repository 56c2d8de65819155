/*
 * Handles the server reply to an order action on the detail screen. Success redraws the order from
 * the returned order, items and shipping method without setting an activity result. Errors map to
 * a retry prompt, a session-expired notice or a plain message, by code.
 */
package com.garronia.module.order;

import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;

import java.util.List;

class OrderActionCallback implements OrderCallback2 {

	final OrderDetailActivity activity;
	
	OrderActionCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
		if (error == null) {
			// sucess
			activity.updateOrderInfo(order, items, shippingMethod);
			
		} else {
			// error
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.showRetryMessage(error.message);
			} else if (error.code.equals(activity.app.sessionExpiredCode)) {
				activity.showSessionExpired(error.message);
			} else {
				activity.showSimpleMessage(error.message);
			}
		}
	}
}
