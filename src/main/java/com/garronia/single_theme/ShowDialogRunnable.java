/*
 * Shows the owning SaveImageThread's progress dialog when run; being a Runnable, it can be posted
 * to the UI thread.
 */
package com.garronia.single_theme;

class ShowDialogRunnable implements Runnable {
    final SaveImageThread owner;

    ShowDialogRunnable(SaveImageThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.show();
    }
}
