/*
 * Any broadcast it receives makes the text-list menu redraw through its adapter, whose rows
 * re-read the tabs and badges; the intent is never read.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TextListReloadReceiver extends BroadcastReceiver
{
	final TextListMenuLayoutActivity activity;

	TextListReloadReceiver(TextListMenuLayoutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.adapter.notifyDataSetChanged();
	}
}
