package com.garronia.module.order;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Order;
import com.garronia.module.order.fragment.DetailPagingActivity;

import java.util.ArrayList;

class OrderHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final OrderHistoryActivity activity;

	OrderHistoryItemClickListener(OrderHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Order order;
		// One order, or detail paging switched off in the shop settings, opens the plain detail screen. Otherwise
		// the pager gets the whole list and the tapped index. Both paths use the same request
		// code.
		if(activity.orders.size() == 1 || activity.app.shopSettings.detailPaging == 0) {
			order = (Order) activity.orders.get(position);
			Intent intent = new Intent(activity, OrderDetailActivity.class);
			intent.putExtra("order", order);
			activity.startActivityForResult(intent, 20301);
			
		} else {
			
			Intent intent = new Intent(activity, DetailPagingActivity.class); 
			// The cast requires activity.orders to be an ArrayList at runtime.
			intent.putParcelableArrayListExtra("orders", (ArrayList<? extends Parcelable>) activity.orders);
			intent.putExtra("current_index", position);
			activity.startActivityForResult(intent, 20301);
			
		}
		
	}

}
