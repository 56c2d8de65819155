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
		String customerNumber = activity.orderInfo.number;
		// Shops below settings version 6 identify the payment by the numeric order id. Version 6
		// and up use the order number. Both are sent as strings.
		String cancelId = (activity.appConfig.shopSettings.version < 6) ?
							String.valueOf(activity.orderInfo.id) : 
							customerNumber;
		Order.cancelPayment(activity, 
					cancelId, 
					activity.order, 
					new CancelPaymentCallback(this));
	}

}
