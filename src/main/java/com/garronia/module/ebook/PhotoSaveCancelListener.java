/*
 * Runs when the saving progress dialog is cancelled and dismisses that dialog; the save thread
 * itself keeps running.
 */
package com.garronia.module.ebook;

import android.content.DialogInterface;

class PhotoSaveCancelListener implements DialogInterface.OnCancelListener {
    final PhotoSaveThread saveThread;
    final Detail01Activity activity;

    PhotoSaveCancelListener(PhotoSaveThread saveThread, Detail01Activity activity) {
        this.saveThread = saveThread;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        saveThread.progressDialog.dismiss();
        saveThread.progressDialog.cancel();
    }
}
