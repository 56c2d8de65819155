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
		String customerNumber = activity.order.code;
		// Below orderIdType 6 the order is identified by its numeric id, and from 6
		// on by its order code.
		String cancelId = (activity.app.shopSettings.orderIdType < 6) ?
							String.valueOf(activity.order.id) : 
							customerNumber;
		Order.cancel(activity, cancelId, activity.tag, new CancelOrderCallback(this));
	}
	
}
