package com.garronia.module.order;

import android.content.DialogInterface;

import com.garronia.model.Order;

class CancelPaymentClickListener implements DialogInterface.OnClickListener {

	final OrderDetailActivity activity;
	
	CancelPaymentClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel current payment
		String customerNumber = activity.order.code;
		// Shops whose orderIdType is below 6 identify the payment by the numeric order id; 6
		// and up use the order code. Both are sent as strings.
		String cancelId = (activity.app.shopSettings.orderIdType < 6) ?
							String.valueOf(activity.order.id) : 
							customerNumber;
		Order.cancelPayment(activity, cancelId, activity.tag, new CancelPaymentCallback(this));
	}

}
