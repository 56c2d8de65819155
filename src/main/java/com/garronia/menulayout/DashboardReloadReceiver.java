package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast makes the dashboard menu view reload its items.
 */
class DashboardReloadReceiver extends BroadcastReceiver
{
	final DashboardMenuLayoutActivity activity;

	DashboardReloadReceiver(DashboardMenuLayoutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.menuView.reload();
	}
}
