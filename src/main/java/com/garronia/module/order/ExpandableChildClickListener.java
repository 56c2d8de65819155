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
		// The action buttons inside the action row take the clicks. A tap on the row itself does
		// what the row offers for the status: withdraw a reported payment (3), choose a payment
		// method (1, 2) or cancel the order (0). The adapter marks rows unselectable, so this
		// runs only if that changes.
		if (groupPosition == activity.actionGroup && activity.order != null) {
			if (activity.order.status == 3) {
				activity.confirmCancelPayment();
			} else if (activity.order.status == 1 || activity.order.status == 2) {
				activity.openPaymentMethod();
			} else if (activity.order.status == 0) {
				activity.confirmCancelOrder();
			}
		}
		// Returning false leaves the child click unconsumed, so default handling still runs.
		return false; 
	}
}
