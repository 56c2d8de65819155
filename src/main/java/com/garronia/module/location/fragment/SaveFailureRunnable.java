/*
 * Runs on the UI thread after a failed save; it closes the progress dialog and shows the
 * photo_cannot_saved string as a message through the fragment.
 */
package com.garronia.module.location.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SaveFailureRunnable implements Runnable {

    final SaveImageThread saveThread;

    SaveFailureRunnable(SaveImageThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.dismiss();
        saveThread.fragment.showMessage(saveThread.fragment.getString(R.string.photo_cannot_saved));
    }
}
