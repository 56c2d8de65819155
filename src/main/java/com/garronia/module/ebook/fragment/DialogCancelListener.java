/*
 * Closes the save-image progress dialog when that dialog is cancelled. It reaches the dialog
 * through the owning SaveImageThread.
 */
package com.garronia.module.ebook.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SaveImageThread owner;
    final EBookDetailFragment detailFragment;

    DialogCancelListener(SaveImageThread owner, EBookDetailFragment detailFragment) {
        this.owner = owner;
        this.detailFragment = detailFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Both dismiss and cancel are called on the same dialog that reported the cancel.
        owner.progressDialog.dismiss();
        owner.progressDialog.cancel();
    }
}
