package com.garronia.module.order;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener { 

	final OrderDetailActivity activity;
	
	ExpandableChildClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) { 
		// Only children of the payment group act. If two index fields share a value, the first
		// match wins.
		if (groupPosition == activity.paymentGroupIndex) {
			if (childPosition == activity.cancelPaymentIndex) {
				// cancel current payment
				activity.showCancelPaymentDialog();
			} else if (childPosition == activity.paymentIndex) {
				// go to payment method
				activity.openPaymentMethods();
				
			} else if (childPosition == activity.cancelOrderIndex) {
				// cancel order
				activity.showCancelOrderDialog();
				
			} else if (childPosition == activity.orderActionIndex) {
				// order action
				activity.showOrderActions();
			}
		}
		// Returning false leaves the child click unconsumed, so default handling still runs.
		return false; 
	}
}
