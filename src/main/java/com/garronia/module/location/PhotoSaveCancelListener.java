/*
 * Closes the save progress dialog when the user cancels it. Only the dialog is affected; the save
 * thread keeps running and still posts its result.
 */
package com.garronia.module.location;

import android.content.DialogInterface;

class PhotoSaveCancelListener implements DialogInterface.OnCancelListener {
    final LocationDetailActivity activity;
    final PhotoSaveTask task;

    PhotoSaveCancelListener(PhotoSaveTask paramPhotoSaveTask, LocationDetailActivity paramLocationDetailActivity) {
        this.task = paramPhotoSaveTask;
        this.activity = paramLocationDetailActivity;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        this.task.progressDialog.dismiss();
        this.task.progressDialog.cancel();
    }
}
