package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast makes the portal dashboard's menu view reload its items.
 */
class DashboardPortalReloadReceiver extends BroadcastReceiver
{
	final DashboardPortalMenuLayoutActivity activity;
	
	DashboardPortalReloadReceiver(DashboardPortalMenuLayoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.menuView.reload();
	}
}
