/*
 * Posted to the UI thread by PhotoSaveThread when the PNG could not be written; it closes the
 * progress dialog and shows the failure message.
 */
package com.garronia.module.ebook;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSaveFailedRunnable implements Runnable {
    final PhotoSaveThread saveThread;

    PhotoSaveFailedRunnable(PhotoSaveThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.dismiss();
        saveThread.activity.showMessage(
                saveThread.activity.getString(R.string.photo_cannot_saved));
    }
}
