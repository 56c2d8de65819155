/*
 * Rebinds every menu row whenever the registered broadcast arrives, so names, icons and badges are
 * redrawn from the current access checker data.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmartListCenterMenuRefreshReceiver extends BroadcastReceiver {
	final SmartListCenterMenuActivity activity;

	SmartListCenterMenuRefreshReceiver(SmartListCenterMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// activity.adapter must be assigned before this receiver can fire.
		activity.adapter.notifyDataSetChanged();
	}
}
