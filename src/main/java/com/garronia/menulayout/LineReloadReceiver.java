/*
 * Any broadcast it receives makes the line menu's list adapter redraw its rows; the intent's
 * content is never read.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LineReloadReceiver extends BroadcastReceiver
{
	final LineMenuLayoutActivity activity;

	LineReloadReceiver(LineMenuLayoutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.adapter.notifyDataSetChanged();
	}
}
