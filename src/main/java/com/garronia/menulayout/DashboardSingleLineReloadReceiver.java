package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast makes the single-line dashboard's menu pages rebuild (their badges included).
 */
class DashboardSingleLineReloadReceiver extends BroadcastReceiver
{
	final DashboardSingleLineMenuLayoutActivity activity;
	
	DashboardSingleLineReloadReceiver(DashboardSingleLineMenuLayoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
