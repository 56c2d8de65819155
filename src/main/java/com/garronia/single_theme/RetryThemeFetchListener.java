/*
 * Dialog button handler that restarts the flow from the activity's storage permission check.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class RetryThemeFetchListener implements DialogInterface.OnClickListener {

	final ThemeFetchTask task;

	RetryThemeFetchListener(ThemeFetchTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.checkStoragePermission();
	}
}
