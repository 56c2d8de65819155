/*
 * Shows SaveImageThread's progress dialog. It is posted to the UI thread because dialogs can only
 * be shown there.
 */
package com.garronia.fragment;

class ShowProgressRunnable implements Runnable {

    final SaveImageThread thread;

    ShowProgressRunnable(SaveImageThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.progressDialog.show();
    }
}
