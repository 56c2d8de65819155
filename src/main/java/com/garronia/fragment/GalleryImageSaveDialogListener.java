/*
 * Dialog button handler that resumes a confirmed gallery save by calling the page fragment's
 * checkStoragePermission.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class GalleryImageSaveDialogListener implements DialogInterface.OnClickListener {

    final GalleryImageLongClickListener longClickListener;

    GalleryImageSaveDialogListener(GalleryImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button bound to this listener starts the permission check.
        longClickListener.fragment.checkStoragePermission();
    }
}
