/*
 * Shows the save thread's progress dialog; it is posted to the UI thread because run is on a
 * background thread.
 */
package com.garronia.module.event;

class ShowProgressRunnable implements Runnable {

    final PhotoSaveThread thread;

    ShowProgressRunnable(PhotoSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.progressDialog.show();
    }

}
