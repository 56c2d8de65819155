/*
 * Runs when the photo save progress dialog is cancelled, for example with the back key, and acts
 * only on that dialog; the save thread carries on and still posts its result.
 */
package com.garronia.module.point.fragment;

import android.content.DialogInterface;

class PhotoSaveCancelListener implements DialogInterface.OnCancelListener {
	final PhotoSaveTask saveTask;
	final PointDetailFragment fragment;

	PhotoSaveCancelListener(PhotoSaveTask saveTask, PointDetailFragment fragment) {
		this.saveTask = saveTask;
		this.fragment = fragment;
	}

	public void onCancel(DialogInterface dialog) {
		this.saveTask.progressDialog.dismiss();
		this.saveTask.progressDialog.cancel();

		return;
	}
}
