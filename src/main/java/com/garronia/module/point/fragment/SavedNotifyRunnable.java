/*
 * Posted to the UI thread by PhotoSaveTask after the file was written: closes the progress dialog
 * and shows the saved message.
 */
package com.garronia.module.point.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavedNotifyRunnable implements Runnable {
	final PhotoSaveTask task;

	SavedNotifyRunnable(PhotoSaveTask task) {
		this.task = task;
	}

	public void run() {
		this.task.progressDialog.dismiss();
		this.task.fragment.showMessage(this.task.fragment.getString(R.string.photo_was_saved));
		return;
	}
}
