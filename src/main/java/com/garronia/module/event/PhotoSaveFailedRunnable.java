/*
 * Runs on the UI thread after a failed save: it closes the thread's progress dialog and shows the
 * could-not-save message.
 */
package com.garronia.module.event;

import com.garronia.app.R;

class PhotoSaveFailedRunnable implements Runnable {

    final PhotoSaveThread thread;

    PhotoSaveFailedRunnable(PhotoSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.activity.showMessage(thread.activity.getString(R.string.photo_cannot_saved));
    }

}
