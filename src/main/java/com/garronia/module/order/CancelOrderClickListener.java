package com.garronia.module.order;

import android.content.DialogInterface;

import com.garronia.model.Order;

class CancelOrderClickListener implements DialogInterface.OnClickListener {

	final OrderDetailActivity activity;
	
	CancelOrderClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String customerNumber = activity.orderInfo.number;
		// Below settings version 6 the order is identified by its numeric id, and from version 6
		// on by its order number.
		String cancelId = (activity.appConfig.shopSettings.version < 6) ?
							String.valueOf(activity.orderInfo.id) : 
							customerNumber;
		Order.cancelOrder(activity, 
					cancelId, 
					activity.order, 
					new CancelOrderCallback(this));
	}
	
}
