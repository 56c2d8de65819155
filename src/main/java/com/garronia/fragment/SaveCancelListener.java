/*
 * Cancel handler for SaveImageThread's progress dialog, for example when the back key is pressed.
 * It only closes the dialog, and the file write keeps running.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {

    final SaveImageThread thread;
    final GalleryImageFullscreenItemFragment fragment;

    SaveCancelListener(SaveImageThread thread, GalleryImageFullscreenItemFragment fragment) {
        this.thread = thread;
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.thread.progressDialog.dismiss();
        this.thread.progressDialog.cancel();
    }
}
