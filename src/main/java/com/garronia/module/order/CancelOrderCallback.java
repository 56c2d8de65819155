/*
 * Handles the server reply to cancelling an order from the order detail screen. Success marks the
 * screen's result as OK and redraws the order from the returned order, items and shipping method.
 * Failure shows a retry prompt, a session-expired notice or an alert titled with the cancel-failed
 * text, depending on the error code.
 */
package com.garronia.module.order;

import android.app.Activity;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;

import java.util.List;

class CancelOrderCallback implements OrderCallback2 {

	final CancelOrderClickListener parent;
	
	CancelOrderCallback(CancelOrderClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
		if (error == null) {
			// success
			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.updateOrderInfo(order, items, shippingMethod);
			
		} else {
			// error
			if (error.code.equals(parent.activity.app.serverErrorCode)) {
				parent.activity.showRetryMessage(error.message);
			} else if (error.code.equals(parent.activity.app.sessionExpiredCode)) {
				parent.activity.showSessionExpired(error.message);
			} else {
				parent.activity.showAlert(parent.activity.getString(R.string.order_cancel_failed), error.message);
			}
		}
	}
}
