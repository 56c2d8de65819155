/*
 * Shows the save thread's progress dialog; it is posted to the UI thread because dialogs must be
 * shown there.
 */
package com.garronia.module.ebook;

class ShowProgressRunnable implements Runnable {
    final PhotoSaveThread saveThread;

    ShowProgressRunnable(PhotoSaveThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.show();
    }
}
