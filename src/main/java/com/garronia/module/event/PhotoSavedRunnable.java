/*
 * Runs on the UI thread after a successful save: it closes the thread's progress dialog and shows
 * the saved message.
 */
package com.garronia.module.event;

import com.garronia.app.R;

class PhotoSavedRunnable implements Runnable {

    final PhotoSaveThread thread;

    PhotoSavedRunnable(PhotoSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.activity.showMessage(thread.activity.getString(R.string.photo_was_saved));
    }

}
