/*
 * When the save progress dialog is cancelled, this dismisses and cancels the dialog held by the
 * SaveImageThread; nothing here stops the thread, so the save keeps running.
 */
package com.garronia.module.location.fragment;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {

    final SaveImageThread saveThread;
    final LocationDetailFragment fragment;

    SaveCancelListener(SaveImageThread saveThread, LocationDetailFragment fragment) {
        this.saveThread = saveThread;
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        saveThread.progressDialog.dismiss();
        saveThread.progressDialog.cancel();
    }
}
