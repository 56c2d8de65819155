/*
 * Shows a PhotoSaveTask's progress dialog; it runs on the UI thread as the save starts.
 */
package com.garronia.module.point.fragment;

class ShowProgressRunnable implements Runnable {
	final PhotoSaveTask task;

	ShowProgressRunnable(PhotoSaveTask task) {
		this.task = task;
	}

	public void run() {
		this.task.progressDialog.show();
		return;
	}
}
