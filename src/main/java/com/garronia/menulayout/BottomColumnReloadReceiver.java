/*
 * Lets a broadcast rebuild the bottom-column tabs: whatever intent arrives, onReceive calls
 * refreshTabs on the activity it was built with.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BottomColumnReloadReceiver extends BroadcastReceiver
{
	final BGBottomColumnScrollActivity activity;

	BottomColumnReloadReceiver(BGBottomColumnScrollActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.refreshTabs();
	}
	
}
