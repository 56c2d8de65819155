/*
 * Shows the SavePhotoThread's progress dialog when run, so showing it can be handed over as a
 * Runnable.
 */
package com.garronia.module.event.fragment;

class ShowDialogRunnable implements Runnable {
    final SavePhotoThread controller;

    ShowDialogRunnable(SavePhotoThread controller) {
        this.controller = controller;
    }

    public void run() {
        controller.progressDialog.show();
    }
}
