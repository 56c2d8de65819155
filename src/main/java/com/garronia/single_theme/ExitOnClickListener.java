/*
 * Dialog button handler that finishes the activity of the download task it was built with.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

	final DownloadFilesTask task;

	ExitOnClickListener(DownloadFilesTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
