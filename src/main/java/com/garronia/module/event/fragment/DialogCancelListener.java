/*
 * When a dialog is cancelled, this dismisses and then cancels the progress dialog owned by the
 * given SavePhotoThread. The one progress dialog is shared with the show and result runnables.
 */
package com.garronia.module.event.fragment;

import android.content.DialogInterface;

/**
 * Holds the SavePhotoThread whose progressDialog is closed on cancel, and the EventDetailFragment
 * it was created with.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SavePhotoThread controller;
    final EventDetailFragment fragment;

    DialogCancelListener(SavePhotoThread controller, EventDetailFragment fragment) {
        this.controller = controller;
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        controller.progressDialog.dismiss();
        controller.progressDialog.cancel();
    }
}
