/*
 * Posted to the UI thread after a failed save: closes the progress dialog and tells the user the
 * photo could not be saved.
 */
package com.garronia.module.coupon.fragment;

import com.garronia.app.R;

class SavePhotoFailureRunnable implements Runnable {
    final SavePhotoThread saveThread;

    SavePhotoFailureRunnable(SavePhotoThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.dismiss();
        saveThread.fragment.showMessage(saveThread.fragment
                .getString(R.string.photo_cannot_saved));
    }
}
