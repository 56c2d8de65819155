/*
 * Posted to the UI thread by PhotoSaveThread after the PNG is written; it closes the progress
 * dialog and shows the saved message.
 */
package com.garronia.module.ebook;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSavedRunnable implements Runnable {
    final PhotoSaveThread saveThread;

    PhotoSavedRunnable(PhotoSaveThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.dismiss();
        saveThread.activity.showMessage(
                saveThread.activity.getString(R.string.photo_was_saved));
    }
}
