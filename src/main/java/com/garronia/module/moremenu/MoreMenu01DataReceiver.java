/*
 * Broadcast receiver that, on any intent it gets, makes the owning screen's adapter redraw its
 * rows from the current tab list.
 */
package com.garronia.module.moremenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MoreMenu01DataReceiver extends BroadcastReceiver {
	private final MoreMenu01WhiteLabelActivity activity;

	MoreMenu01DataReceiver(MoreMenu01WhiteLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
