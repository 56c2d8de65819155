/*
 * Broadcast receiver that asks the owning white-label screen's adapter to rebuild its rows
 * whenever any broadcast it is registered for arrives.
 */
package com.garronia.module.moremenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MoreMenu03WhiteLabelDataReceiver extends BroadcastReceiver {
	private final MoreMenu03WhiteLabelActivity activity;

	MoreMenu03WhiteLabelDataReceiver(MoreMenu03WhiteLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
