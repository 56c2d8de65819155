/*
 * When run, shows the progress dialog held by its owning SaveImageThread.
 */
package com.garronia.module.ebook.fragment;

class ShowProgressTask implements Runnable {
    final SaveImageThread owner;

    ShowProgressTask(SaveImageThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.show();
    }
}
