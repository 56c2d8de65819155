/*
 * Shows the save progress dialog; SaveImageThread.run posts it to the UI thread at the start of
 * the save.
 */
package com.garronia.module.location.fragment;

class ShowProgressRunnable implements Runnable {

    final SaveImageThread saveThread;

    ShowProgressRunnable(SaveImageThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        saveThread.progressDialog.show();
    }

}
