/*
 * Posted to the UI thread after the file is written: closes the progress dialog and reports the
 * photo as saved.
 */
package com.garronia.module.coupon.fragment;

import com.garronia.app.R;

class SavePhotoSuccessRunnable implements Runnable {
    final SavePhotoThread saveThread;

    SavePhotoSuccessRunnable(SavePhotoThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.dismiss();
        saveThread.fragment.showMessage(saveThread.fragment
                .getString(R.string.photo_was_saved));
    }
}
