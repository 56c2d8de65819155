/*
 * Runs on the UI thread after a failed SaveImageThread write. It closes the progress dialog and
 * shows the photo_cannot_saved message through the fragment.
 */
package com.garronia.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavedFailureRunnable implements Runnable {

    final SaveImageThread thread;

    SavedFailureRunnable(SaveImageThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.fragment.showMessage(thread.fragment.getString(R.string.photo_cannot_saved));
    }
}
