/*
 * Holds the dashboard activity so that a broadcast can reach its pager adapter; the intent's
 * action and extras are never read.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast rebuilds the dashboard menu pages (their badges included).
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
		// The refresh is skipped while pagerAdapter is still null.
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
