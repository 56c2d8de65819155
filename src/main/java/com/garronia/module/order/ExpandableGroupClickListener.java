/*
 * Returns true for every group click, which marks the click as handled so the list does not expand
 * or collapse the group.
 */
package com.garronia.module.order;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final OrderDetailActivity activity;
	
	ExpandableGroupClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		
		return true; 
	}

}
