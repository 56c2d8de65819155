/*
 * Confirm handler for the save-photo question: it ignores which button was pressed and always
 * starts the permission check and save on the activity.
 */
package com.garronia.module.ebook;

import android.content.DialogInterface;

class PhotoSaveDialogListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener longClickListener;

    PhotoSaveDialogListener(PhotoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        longClickListener.activity.savePhotoWithPermission();
    }
}
