package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast makes the single-line dashboard's menu view reload its items.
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
		activity.menuView.reload();
	}
}
