/*
 * Shows a SavePhotoTask's progress dialog. The task posts this to the UI thread before it starts
 * saving.
 */
package com.garronia.module.coupon;

class ShowProgressRunnable implements Runnable {

    final SavePhotoTask task;

    ShowProgressRunnable(SavePhotoTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.progressDialog.show();
    }
}
