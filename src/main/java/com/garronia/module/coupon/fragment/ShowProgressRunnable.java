/*
 * Posted from SavePhotoThread to show its progress dialog on the UI thread.
 */
package com.garronia.module.coupon.fragment;

class ShowProgressRunnable implements Runnable {
    final SavePhotoThread saveThread;

    ShowProgressRunnable(SavePhotoThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.show();
    }
}
