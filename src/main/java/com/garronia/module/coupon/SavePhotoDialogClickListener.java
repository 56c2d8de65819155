/*
 * Confirm handler for the save-photo question raised by SavePhotoLongClickListener. It ignores the
 * button index and starts the detail activity's storage-permission check.
 */
package com.garronia.module.coupon;

import android.content.DialogInterface;

class SavePhotoDialogClickListener implements DialogInterface.OnClickListener {

    final SavePhotoLongClickListener parentListener;

    SavePhotoDialogClickListener(SavePhotoLongClickListener parentListener) {
        this.parentListener = parentListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.checkStoragePermission();
    }
}
