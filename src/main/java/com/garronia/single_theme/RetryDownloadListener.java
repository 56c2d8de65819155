/*
 * Dialog button handler that starts a new DownloadFilesTask for the same activity, but only while
 * activity.backgroundTask is null; a click while a task is recorded does nothing.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {

	final DownloadFilesTask task;

	RetryDownloadListener(DownloadFilesTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(task.activity.backgroundTask == null) {
			// re-execute the task again
			task.activity.backgroundTask = new DownloadFilesTask(task.activity);
			task.activity.backgroundTask.execute();
		}
	}
}
