/*
 * When the dialog is cancelled, it dismisses and cancels the owning SaveImageThread's progress
 * dialog; the ImageZoomActivity reference is stored alongside the owner.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ImageZoomCancelListener implements DialogInterface.OnCancelListener {
    final SaveImageThread owner;
    final ImageZoomActivity zoomActivity;

    ImageZoomCancelListener(SaveImageThread owner, ImageZoomActivity zoomActivity) {
        this.owner = owner;
        this.zoomActivity = zoomActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.progressDialog.dismiss();
        owner.progressDialog.cancel();
    }
}
