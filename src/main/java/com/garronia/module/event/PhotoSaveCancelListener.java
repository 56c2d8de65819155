/*
 * Closes the save progress dialog when the user cancels it. Touches outside the dialog do not
 * cancel it. Cancelling does not stop PhotoSaveThread, which still posts its result message when
 * it finishes.
 */
package com.garronia.module.event;

import android.content.DialogInterface;

class PhotoSaveCancelListener implements DialogInterface.OnCancelListener {

    final Detail01Activity activity;
    final PhotoSaveThread thread;

    PhotoSaveCancelListener(PhotoSaveThread thread, Detail01Activity activity) {
        this.thread = thread;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        thread.progressDialog.dismiss();
        thread.progressDialog.cancel();
    }

}
