/*
 * Runs on the UI thread after SaveImageThread has written the file. It closes the progress dialog
 * and shows the photo_was_saved message through the fragment.
 */
package com.garronia.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavedSuccessRunnable implements Runnable {

    final SaveImageThread thread;

    SavedSuccessRunnable(SaveImageThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.fragment.showMessage(thread.fragment.getString(R.string.photo_was_saved));
    }
}
