/*
 * Handles a cancel by dismissing, then cancelling, the progressDialog held by its
 * GalleryImageSaveThread owner.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class GalleryImageSaveCancelListener implements DialogInterface.OnCancelListener {
    final GalleryImageSaveThread owner;
    final GalleryImageItemFragment callback;

    GalleryImageSaveCancelListener(GalleryImageSaveThread owner, GalleryImageItemFragment callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.progressDialog.dismiss();
        owner.progressDialog.cancel();
    }
}
