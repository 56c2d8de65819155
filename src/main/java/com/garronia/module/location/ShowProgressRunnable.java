/*
 * Shows the save task's progress dialog; PhotoSaveTask posts it to the UI thread at the start of
 * its run.
 */
package com.garronia.module.location;

class ShowProgressRunnable implements Runnable {
    final PhotoSaveTask task;

    ShowProgressRunnable(PhotoSaveTask paramPhotoSaveTask) {
        this.task = paramPhotoSaveTask;
    }

    @Override
    public void run() {
        this.task.progressDialog.show();
    }
}
